/*
 * Holds one product row of the presale list, as filled by CollectGoodZoneActivity.getDataList. It
 * combines the owning activity's start time, end time and tag with the item's limits and earlier
 * prices. The item's product details sit in a nested CollectProductsBean. The adapter can then
 * render a row from this object alone.
 */
package cn.dallafen.user.activity;

public class CollectHomeProductBean {
    /**
     * These times are stored as received and are equal for every product row of the same activity.
     */
    private String startTime;
    private String endTime;
    /**
     * Copied unchanged from the activity item.
     */
    private String composeNo;
    /**
     * Copied from the activity item; nothing here checks it against stock.
     */
    private int maxNumber;
    /**
     * Stored as a double exactly as the item reports it, with no scaling applied here.
     */
    private double advanceRatio;
    /**
     * The four "old" prices are copied from the activity item, separately from the current prices
     * in the nested product.
     */
    private double oldCurPrice;
    private double oldCusPrice;
    private double oldMemberPrice;
    private double oldTradePrice;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * getDataList sets this to 1, 2 or 3 from the activity's start and end times, and every
     * product of one activity gets the same value.
     */
    private int tag;
    /**
     * Set once per row by getDataList; it stays null if the setter is never called.
     */
    private CollectProductsBean collectProductsBean;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getComposeNo() {
        return composeNo;
    }

    public void setComposeNo(String composeNo) {
        this.composeNo = composeNo;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public double getAdvanceRatio() {
        return advanceRatio;
    }

    public void setAdvanceRatio(double advanceRatio) {
        this.advanceRatio = advanceRatio;
    }

    public double getOldCurPrice() {
        return oldCurPrice;
    }

    public void setOldCurPrice(double oldCurPrice) {
        this.oldCurPrice = oldCurPrice;
    }

    public double getOldCusPrice() {
        return oldCusPrice;
    }

    public void setOldCusPrice(double oldCusPrice) {
        this.oldCusPrice = oldCusPrice;
    }

    public double getOldMemberPrice() {
        return oldMemberPrice;
    }

    public void setOldMemberPrice(double oldMemberPrice) {
        this.oldMemberPrice = oldMemberPrice;
    }

    public double getOldTradePrice() {
        return oldTradePrice;
    }

    public void setOldTradePrice(double oldTradePrice) {
        this.oldTradePrice = oldTradePrice;
    }

    public CollectProductsBean getCollectProductsBean() {
        return collectProductsBean;
    }

    public void setCollectProductsBean(CollectProductsBean collectProductsBean) {
        this.collectProductsBean = collectProductsBean;
    }

    /**
     * Product details copied field by field from the item's product. getDataList never sets
     * scatteredNum, saleCount, isSelect or isAuth, so those stay 0 or false unless other code sets
     * them.
     */
    public static class CollectProductsBean {
        private int id;
        private int scatteredNum;
        private String name;
        private int bind;
        private String shopId;
        /**
         * Exposed as isSelect() and setSelect(boolean), so the bean property is named select.
         */
        private boolean isSelect;
        private String pic;
        private String color;
        private int minQuantity;
        private String size;
        private String unit;
        private double curPrice;
        private double cusPrice;
        private double memberPrice;
        private double tradePrice;
        /**
         * remain and centerRemain are separate stock counts, both copied directly from the
         * product.
         */
        private int remain;
        private int centerRemain;
        private int saleCount;
        private int counts;
        /**
         * Exposed as isAuth() and setAuth(boolean), so the bean property is named auth.
         */
        private boolean isAuth;
        /**
         * Filled from the activity item rather than from the product, unlike the other fields
         * here.
         */
        private int surplusNumber;

        public int getSurplusNumber() {
            return surplusNumber;
        }

        public void setSurplusNumber(int surplusNumber) {
            this.surplusNumber = surplusNumber;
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

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getCurPrice() {
            return curPrice;
        }

        public void setCurPrice(double curPrice) {
            this.curPrice = curPrice;
        }

        public double getCusPrice() {
            return cusPrice;
        }

        public void setCusPrice(double cusPrice) {
            this.cusPrice = cusPrice;
        }

        public double getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(double memberPrice) {
            this.memberPrice = memberPrice;
        }

        public double getTradePrice() {
            return tradePrice;
        }

        public void setTradePrice(double tradePrice) {
            this.tradePrice = tradePrice;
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

        public int getSaleCount() {
            return saleCount;
        }

        public void setSaleCount(int saleCount) {
            this.saleCount = saleCount;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public boolean isAuth() {
            return isAuth;
        }

        /**
         * Assigns the field directly; the parameter is named auth because the field is named
         * isAuth.
         */
        public void setAuth(boolean auth) {
            isAuth = auth;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public int getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(int minQuantity) {
            this.minQuantity = minQuantity;
        }

        public int getScatteredNum() {
            return scatteredNum;
        }

        public void setScatteredNum(int scatteredNum) {
            this.scatteredNum = scatteredNum;
        }

        public int getBind() {
            return bind;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }
    }
}
