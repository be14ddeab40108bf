/*
 * Groups the collected goods by shop: a shop with its activities, one product standing for the
 * group, the shop's product list once loaded, and the list the group shows. slideOpen holds
 * per-group UI state that callers read and set. The two list setters store the lists they are
 * given.
 */
package cn.dallafen.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop group of the collected goods: the shop, one representative product, and the shop's full
 * product list once loaded (childBeens is what the group shows).
 */
public class GroupBean {
    private Shop shop;
    private ProductBean product;
    /**
     * Empty until setProducts is called; it stays separate from childBeens, which is what the
     * group shows.
     */
    private List<ProductBean> products;
    /**
     * The list handed to setChildBeens is kept as it is, so later changes to that list show here
     * too.
     */
    private List<ProductBean> childBeens;
    /**
     * Starts false and is changed only through setSlideOpen.
     */
    private boolean slideOpen;

    public Shop getShop() {
        return shop;
    }

    public ProductBean getProduct() {
        return product;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductBean> products) {
        this.products = products;
    }

    public List<ProductBean> getChildBeens() {
        return childBeens;
    }

    public void setChildBeens(List<ProductBean> childBeens) {
        this.childBeens = childBeens;
    }

    public boolean isSlideOpen() {
        return slideOpen;
    }

    public void setSlideOpen(boolean slideOpen) {
        this.slideOpen = slideOpen;
    }

    public static class Shop {
        private String id;
        private String name;
        private String ownPhone;
        private String logo;
        /**
         * Only each activity's name is read.
         */
        private List<Act> actList;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOwnPhone() {
            return ownPhone;
        }

        public String getLogo() {
            return logo;
        }

        public List<Act> getActList() {
            return actList;
        }

        public static class Act {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Adds productBack to the fields it gets from GoodBean.
     */
    public static class ProductBean extends GoodBean {
        private ProductBack productBack;

        public ProductBack getProductBack() {
            return productBack;
        }

        public static class ProductBack implements Serializable {
            private String back;

            public String getBack() {
                return back;
            }
        }
    }
}
