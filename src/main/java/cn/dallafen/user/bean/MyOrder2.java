package cn.dallafen.user.bean;

import java.util.List;

/**
 * 订单占位数据：店铺、状态、商品、件数和实付金额。
 */
public class MyOrder2 {
    private String storeName;
    private String storeState;
    private List<OrderGoods> goodsList;
    private String count;
    private String shiPay;

    public MyOrder2(String storeName, String storeState, List<OrderGoods> goodsList, String count, String shiPay) {
        this.storeName = storeName;
        this.storeState = storeState;
        this.goodsList = goodsList;
        this.count = count;
        this.shiPay = shiPay;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<OrderGoods> getGoodsList() {
        return goodsList;
    }

    public String getCount() {
        return count;
    }

    public String getShiPay() {
        return shiPay;
    }
}
