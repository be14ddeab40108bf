package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

/**
 * A coupon the user holds. amount is an exchange coupon's value and caculatedRemain what is left
 * of it while an order is priced; selected and canBeUsed are set on the order screens.
 */
public class CouponBean implements Serializable {
    private int id;
    private double amount;
    private double caculatedRemain;
    private boolean selected;
    private boolean canBeUsed;
    private String shopName;
    private Coupon coupon;

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public double getCaculatedRemain() {
        return caculatedRemain;
    }

    public void setCaculatedRemain(double caculatedRemain) {
        this.caculatedRemain = caculatedRemain;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanBeUsed() {
        return canBeUsed;
    }

    public void setCanBeUsed(boolean canBeUsed) {
        this.canBeUsed = canBeUsed;
    }

    public String getShopName() {
        return shopName;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public static class Coupon implements Serializable {
        private double money;
        private double minMoney;
        private String name;
        private String startTime;
        private String endTime;
        /** Ids of the goods it applies to, joined by ",". */
        private String productIds;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public double getMinMoney() {
            return minMoney;
        }

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getProductIds() {
            return productIds;
        }
    }
}
