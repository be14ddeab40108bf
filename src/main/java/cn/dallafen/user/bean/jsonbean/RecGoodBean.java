/*
 * Describes one recommended product: id, name, picture, size, color, unit, shop id, sales count,
 * four price levels and a GoodslistBean.Back value. All of these are read-only.
 */
package cn.dallafen.user.bean.jsonbean;

/** A recommended product on the goods detail page. */
public class RecGoodBean {
    /**
     * id is a long here, so values above Integer.MAX_VALUE fit, unlike ProductBean's int id.
     */
    private long id;
    private String name;
    private String pic;
    private String size;
    private String color;
    private String unit;
    /**
     * shopId is a String here, while RecommendBean keeps shop ids as long.
     */
    private String shopId;
    private int bind;
    private int saleCount;
    /**
     * The prices are returned as stored, and no price is chosen or derived here.
     */
    private double curPrice;
    private double cusPrice;
    private double memberPrice;
    private double tradePrice;
    private GoodslistBean.Back productBack;

    public long getId() {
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
