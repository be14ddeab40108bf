/*
 * Mutable, Serializable product record with name, picture, stock, sales and several price fields,
 * plus a selected flag and a count. Every field is a primitive or a String, so Java serialization
 * covers the whole object and it can travel in an Intent or Bundle as a Serializable extra. Prices
 * are primitive doubles, so an unset price reads as 0.0 rather than null.
 */
package cn.dallafen.user.bean;

import java.io.Serializable;

public class GoodBean implements Serializable {

    /**
     * id : 399
     * name : 冲沙阀
     * curPrice : 1250
     * unit : 元/卷
     * remain : 399
     * total : 399
     */

    private int id;
    private String name;
    private String pic;
    /**
     * The four price fields curPrice, tradePrice, memberPrice and cusPrice are independent;
     * nothing in this class relates them or chooses between them.
     */
    private double curPrice;
    private double tradePrice;
    private String unit;
    /**
     * remain and centerRemain are two separate stock counts with no link between them here; both
     * default to 0.
     */
    private int remain;
    private int centerRemain;
    private int bind;
    private int saleCount;
    private String size;
    private String color;
    private double memberPrice;
    private double cusPrice;
    private String shopId;
    private int minQuantity;
    private boolean isAuth;
    private int scatteredNum;//单个商品起拍数量

    /**
     * Absent from the sample fields; it starts false and changes only through setSelect.
     */
    private boolean isSelect;

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public double getCusPrice() {
        return cusPrice;
    }

    public void setCusPrice(double cusPrice) {
        this.cusPrice = cusPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    

    public int getScatteredNum() {
        return scatteredNum;
    }

    public void setScatteredNum(int scatteredNum) {
        this.scatteredNum = scatteredNum;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    /**
     * Declared between accessors, which has no effect in Java. It defaults to 0, as do minQuantity
     * and scatteredNum, so a zero cannot be told apart from an unset value.
     */
    private int counts;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getRemain() {
        return remain;
    }

    public int getCenterRemain() {
        return centerRemain;
    }

    public void setCenterRemain(int centerRemain) {
        this.centerRemain = centerRemain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }
}
