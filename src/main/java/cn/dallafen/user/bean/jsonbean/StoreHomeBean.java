/*
 * Models a store home reply in three parts: the store, banners that carry only an image, and
 * product groups. Each group has its own image and a list of items, and each item wraps one
 * product with its prices. No class here has a setter, so values stay as received. Reading a
 * product name goes getPlists().get(0).getItems().get(0).getProduct().getName(), and because no
 * field has an initializer, any step may return null.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** A store's home page: the shop, banners and product groups. */
public class StoreHomeBean {
    private Shop shop;
    private List<Plists> plists;
    private List<Banners> banners;

    public Shop getShop() {
        return shop;
    }

    public List<Plists> getPlists() {
        return plists;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    /**
     * This Shop differs from ShopHomeBean.Shop: it adds custSentence and cates, lacks servicePhone
     * and brandShop, and its collect flag has no setter.
     */
    public static class Shop {
        private long id;
        private String name;
        private String logo;
        private String custSentence;
        /**
         * cates is a single String; nothing here splits it into separate categories.
         */
        private String cates;
        private boolean collect;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getCustSentence() {
            return custSentence;
        }

        public String getCates() {
            return cates;
        }

        public boolean isCollect() {
            return collect;
        }
    }

    public static class Banners {
        private String image;

        public String getImage() {
            return image;
        }
    }

    public static class Plists {
        private String image;
        private List<Items> items;

        public String getImage() {
            return image;
        }

        public List<Items> getItems() {
            return items;
        }

        public static class Items {
            private Product product;

            public Product getProduct() {
                return product;
            }

            public static class Product {
                private long id;
                private String name;
                private String pic;
                private String size;
                private String color;
                private String unit;
                /**
                 * shopId is a String while Shop.id is a long, so matching a product to its store
                 * needs a conversion such as Long.parseLong(shopId), which throws on text that is
                 * not a number.
                 */
                private String shopId;
                private int bind;
                /**
                 * The four prices are doubles, so sums carry binary rounding; for example 0.1 +
                 * 0.2 gives 0.30000000000000004. Round before showing or comparing totals.
                 */
                private double curPrice;
                private double cusPrice;
                private double memberPrice;
                private double tradePrice;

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
            }
        }
    }
}
