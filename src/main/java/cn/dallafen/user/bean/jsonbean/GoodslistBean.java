/*
 * Serializable product list entry with fields similar to GoodBean, except that prices and star are
 * boxed Double, so they can be null. It nests a Back object for the product back value and a
 * BrandBea for the brand name, logos and a choice flag. Both nested classes are Serializable, so
 * the whole object graph serializes. Fields are set only through setters and returned as stored.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

public class GoodslistBean implements Serializable {


    /**
     * id : 399
     * name : 冲沙阀
     * curPrice : 1250
     * unit : 元/卷
     * productBack : {"fullBack":2,"isFullBack":false,"back":0.02}
     * remain : 399
     * total : 399
     */

    private int id;
    private String name;
    private String pic;
    private String size;
    private String color;
    private String unit;
    private int saleCount;
    private int remain;
    private int centerRemain;
    private int bind;
    /**
     * counts, like the other int fields, defaults to 0 when never set.
     */
    private int counts;
    /**
     * Boxed prices stay null when never set; unboxing one, as in double p = getCurPrice(), then
     * throws NullPointerException, so check for null before arithmetic.
     */
    private Double curPrice;
    private Double cusPrice;
    private Double memberPrice;
    private Double tradePrice;
    /**
     * star is also a Double and follows the same null rule as the prices.
     */
    private Double star;
    private int minQuantity;
    /**
     * Null unless set, so getProductBack().getBack() needs two null checks: one for the object and
     * one for the Double.
     */
    private Back productBack;

    public Back getProductBack() {
        return productBack;
    }

    public void setProductBack(Back productBack) {
        this.productBack = productBack;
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

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getCenterRemain() {
        return centerRemain;
    }

    public void setCenterRemain(int centerRemain) {
        this.centerRemain = centerRemain;
    }

    public int getBind() {
        return bind;
    }

    public void setBind(int bind) {
        this.bind = bind;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public Double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(Double curPrice) {
        this.curPrice = curPrice;
    }

    public Double getCusPrice() {
        return cusPrice;
    }

    public void setCusPrice(Double cusPrice) {
        this.cusPrice = cusPrice;
    }

    public Double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(Double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public Double getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(Double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public Double getStar() {
        return star;
    }

    public void setStar(Double star) {
        this.star = star;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public BrandBea getBrand() {
        return brand;
    }

    public void setBrand(BrandBea brand) {
        this.brand = brand;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setBrand is called.
     */
    private BrandBea brand;

    /**
     * Holds only back; of the sample keys fullBack, isFullBack and back, only back, such as 0.02,
     * has a field in this class.
     */
    public static class Back implements Serializable {
        /**
         * fullBack : 2
         * isFullBack : false
         * back : 0.02
         */

        private Double back;

        public Double getBack() {
            return back;
        }

        public void setBack(Double back) {
            this.back = back;
        }
    }

    /**
     * Static nested, Serializable brand record; its getters return the stored strings as they are.
     */
    public static class BrandBea implements Serializable {
        private String minLogo;
        private String name;
        private String logo;

        public String getMinLogo() {
            return minLogo;
        }

        public void setMinLogo(String minLogo) {
            this.minLogo = minLogo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public boolean isChoice() {
            return Choice;
        }

        public void setChoice(boolean choice) {
            Choice = choice;
        }

        /**
         * Starts false and changes only through setChoice; isChoice reads it.
         */
        private boolean Choice;

    }

}
