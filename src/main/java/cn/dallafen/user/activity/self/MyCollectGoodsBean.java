/*
 * Describes the group-buy order list reply as nested read-only types: code, then data with total
 * and a page of orders. Each order has its shop and its item lines, and each line has a product
 * and a group-buy item. With getters only, the values are set by reflection, such as by a JSON
 * parser. A key missing from the reply leaves 0 for numbers and null for objects and lists.
 */
package cn.dallafen.user.activity.self;

import java.util.List;

/**
 * Whole reply of the group-buy order list: code and a page of orders.
 */
public class MyCollectGoodsBean {
    private int code;
    /**
     * data is null when the reply has no data key, so check it, along with getCode(), before
     * reading the page.
     */
    private MyCollectGoodsData data;

    public int getCode() {
        return code;
    }

    public MyCollectGoodsData getData() {
        return data;
    }

    public static class MyCollectGoodsData {
        /**
         * total is the count the server sends; nothing here ties it to list.size().
         */
        private int total;
        private List<MyCollectBean> list;

        public int getTotal() {
            return total;
        }

        public List<MyCollectBean> getList() {
            return list;
        }

        public static class MyCollectBean {
            private long id;
            private long shopId;
            private int state;
            private String orderNum;
            /**
             * Both amounts are doubles kept as parsed, so sums or comparisons of them carry binary
             * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double beforePayMoney;
            private double userMoney;
            private UserShop userShop;
            /**
             * The item lines of this order; this is null when the key is absent, so loops over it
             * need a null check.
             */
            private List<FocusOrderItemList> focusOrderItemList;

            public long getId() {
                return id;
            }

            public long getShopId() {
                return shopId;
            }

            public int getState() {
                return state;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public double getBeforePayMoney() {
                return beforePayMoney;
            }

            public double getUserMoney() {
                return userMoney;
            }

            public UserShop getUserShop() {
                return userShop;
            }

            public List<FocusOrderItemList> getFocusOrderItemList() {
                return focusOrderItemList;
            }

            public static class UserShop {
                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class FocusOrderItemList {
                /**
                 * totalPrice comes from the server beside number and singlePrice; nothing here
                 * computes it or checks it against their product.
                 */
                private int number;
                private double singlePrice;
                private double totalPrice;
                private int focusActivityStatus;
                private Product product;
                private FocusActivityItem focusActivityItem;

                public int getNumber() {
                    return number;
                }

                public double getSinglePrice() {
                    return singlePrice;
                }

                public double getTotalPrice() {
                    return totalPrice;
                }

                public int getFocusActivityStatus() {
                    return focusActivityStatus;
                }

                public Product getProduct() {
                    return product;
                }

                public FocusActivityItem getFocusActivityItem() {
                    return focusActivityItem;
                }

                public static class Product {
                    private String name;
                    private String size;
                    private String unit;
                    private String color;
                    /**
                     * Plain ints such as remain default to 0 when absent, which reads the same as
                     * a real zero.
                     */
                    private int remain;
                    private String pic;

                    public String getName() {
                        return name;
                    }

                    public String getSize() {
                        return size;
                    }

                    public String getUnit() {
                        return unit;
                    }

                    public String getColor() {
                        return color;
                    }

                    public int getRemain() {
                        return remain;
                    }

                    public String getPic() {
                        return pic;
                    }
                }

                public static class FocusActivityItem {
                    /**
                     * The group-buy item's fields are kept exactly as sent; sendDate stays text
                     * and is not parsed here.
                     */
                    private int surplusNumber;
                    private String composeNo;
                    private double advanceRatio;
                    private int maxNumber;
                    private String sendDate;

                    public int getSurplusNumber() {
                        return surplusNumber;
                    }

                    public String getComposeNo() {
                        return composeNo;
                    }

                    public double getAdvanceRatio() {
                        return advanceRatio;
                    }

                    public int getMaxNumber() {
                        return maxNumber;
                    }

                    public String getSendDate() {
                        return sendDate;
                    }
                }
            }
        }
    }
}
