/*
 * Describes one list product with its stock, counts, four price levels, minimum quantity and a
 * GoodslistBean.Back value. It is Serializable, so it can be handed between screens through Java
 * serialization. Only counts is writable, letting the client keep a chosen quantity on the
 * product. Nothing here checks that quantity against remain or minQuantity.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

/** A product of a category or search list. */
public class ProductBean implements Serializable {
    /**
     * id is an int here, while RecGoodBean keeps a long id for similar fields.
     */
    private int id;
    private String name;
    private String pic;
    private String size;
    private String color;
    private String unit;
    private String shopId;
    private int bind;
    private int saleCount;
    private int remain;
    private int centerRemain;
    private int counts;
    private int minQuantity;
    /**
     * The four prices are separate doubles, and nothing here picks which one applies.
     */
    private double curPrice;
    private double cusPrice;
    private double memberPrice;
    private double tradePrice;
    private GoodslistBean.Back productBack;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getUnit() {
        return unit;
    }

    public String getShopId() {
        return shopId;
    }

    public int getBind() {
        return bind;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public int getRemain() {
        return remain;
    }

    public int getCenterRemain() {
        return centerRemain;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public double getCusPrice() {
        return cusPrice;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public GoodslistBean.Back getProductBack() {
        return productBack;
    }
}
