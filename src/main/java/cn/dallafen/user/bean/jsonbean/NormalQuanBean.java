/*
 * Wraps the general-coupons reply as a data list of DataBean entries. Each entry pairs an id with
 * a CouponBean holding the coupon's name, amount, minimum money, validity time strings and scope
 * fields. Everything is read-only, and nothing here checks the times or the minimum against an
 * order.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** The general coupons reply, envelope included. */
public class NormalQuanBean {
    /**
     * The field is not initialized, so getData returns null unless the list was filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private CouponBean coupon;

        public int getId() {
            return id;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {
            private String name;
            private double money;
            private double minMoney;
            private String startTime;
            private String endTime;
            /**
             * The scope ids arrive as single strings rather than lists, and nothing here splits
             * them.
             */
            private String brandIds;
            private String cateIds;
            private String productIds;
            private String applyToProductIds;
            /**
             * productIsAll and applyTo are plain flags returned as they are, and no code here
             * combines them with the id strings.
             */
            private boolean productIsAll;
            private boolean applyTo;

            public String getName() {
                return name;
            }

            public double getMoney() {
                return money;
            }

            public double getMinMoney() {
                return minMoney;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getBrandIds() {
                return brandIds;
            }

            public String getCateIds() {
                return cateIds;
            }

            public String getProductIds() {
                return productIds;
            }

            public String getApplyToProductIds() {
                return applyToProductIds;
            }

            public boolean isProductIsAll() {
                return productIsAll;
            }

            public boolean isApplyTo() {
                return applyTo;
            }
        }
    }
}
