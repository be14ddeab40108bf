/*
 * An order placeholder built in one step: shop name, state text, its goods lines, the count and
 * the amount paid, all held as given.
 */
package cn.dallafen.user.bean;

import java.util.List;

/**
 * An order placeholder: shop, state, goods, count and amount paid.
 */
public class MyOrder2 {
    private String storeName;
    private String storeState;
    private List<OrderGoods> goodsList;
    /**
     * count and shiPay are text, so summing or comparing them needs parsing first.
     */
    private String count;
    private String shiPay;

    /**
     * goodsList is stored as passed; later changes to that list show in the order.
     */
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
