package cn.dallafen.user.bean.jsonbean;

/**
 * A shop's discount rate; productIds (joined by ",") are left out of it, null means every product.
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
