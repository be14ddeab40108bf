package cn.dallafen.user.bean.jsonbean;

/**
 * 店铺折扣率；productIds（以 "," 连接）不参与折扣，null 表示全部商品参与。
 */
public class DisCountBean {
    private int shopId;
    private String productIds;
    private double discount;

    public int getShopId() {
        return shopId;
    }

    public String getProductIds() {
        return productIds;
    }

    public double getDiscount() {
        return discount;
    }
}
