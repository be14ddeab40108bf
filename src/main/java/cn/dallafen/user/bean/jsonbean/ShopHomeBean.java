/*
 * Models one shop home page reply as a tree: two product lists, banners, the shop, three news
 * lists, categories with their specs, and customer-service entries. Everything is read through
 * getters, and Shop.setCollect is the one setter in the file, so the shop's collect flag is the
 * single value that can change after the reply is filled. No field has an initializer, so a list
 * or object missing from the reply reads back as null, and numbers and flags as 0 or false; check
 * lists before iterating them.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;
import java.util.List;

/** A shop's home page: goods, banners, news, categories and customer service. */
public class ShopHomeBean {
    /**
     * newProducts and hotSells hold the same Product type, so code written for items of one list
     * accepts items of the other.
     */
    private List<Product> newProducts;
    private List<Product> hotSells;
    private List<Banners> banners;
    private Shop shop;
    /**
     * The three news lists share one element type and are told apart only by which getter reads
     * them; nothing here merges or orders them.
     */
    private List<ShopNews> shopNews1;
    private List<ShopNews> shopNews2;
    private List<ShopNews> shopNews3;
    /**
     * Inside this class, SortBean means the nested ShopHomeBean.SortBean below, not the top-level
     * SortBean of this package, because a member type shadows a same-named type; the two are not
     * interchangeable.
     */
    private List<SortBean> cateList;
    private List<KefuBean> customerServiceList;

    public List<Product> getNewProducts() {
        return newProducts;
    }

    public List<Product> getHotSells() {
        return hotSells;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public Shop getShop() {
        return shop;
    }

    public List<ShopNews> getShopNews1() {
        return shopNews1;
    }

    public List<ShopNews> getShopNews2() {
        return shopNews2;
    }

    public List<ShopNews> getShopNews3() {
        return shopNews3;
    }

    public List<SortBean> getCateList() {
        return cateList;
    }

    public List<KefuBean> getCustomerServiceList() {
        return customerServiceList;
    }

    public static class Product extends ProductBean {
    }

    public static class Banners implements Serializable {
        private String image;
        /**
         * A banner carries both a productId string and a full Product, set independently; nothing
         * here checks that they agree.
         */
        private String productId;
        private Product product;

        public String getImage() {
            return image;
        }

        public String getProductId() {
            return productId;
        }

        public Product getProduct() {
            return product;
        }
    }

    public static class Shop {
        private long id;
        private String name;
        private String logo;
        private String brandShop;
        private String servicePhone;
        /**
         * collect is the one field here with a setter, so it can be changed in place, for example
         * toggled on screen, while the rest of the reply stays as received.
         */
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

        public String getBrandShop() {
            return brandShop;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }

    public static class ShopNews extends ShopNewsBean {
    }

    public static class SortBean implements Serializable {
        private int id;
        private String name;
        private List<SpecList> specList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SpecList> getSpecList() {
            return specList;
        }

        public static class SpecList implements Serializable {
            private int id;
            private String name;
            /**
             * Unlike the top-level SortBean.SpecList, this isselect flag has a getter and no
             * setter, so it keeps the value it was filled with.
             */
            private boolean isselect;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isselect() {
                return isselect;
            }
        }
    }

    public static class KefuBean {
        private long shopId;
        private boolean cancel;
        private User user;

        public long getShopId() {
            return shopId;
        }

        public boolean isCancel() {
            return cancel;
        }

        public User getUser() {
            return user;
        }

        public static class User {
            private String nickname;
            private String phone;

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
