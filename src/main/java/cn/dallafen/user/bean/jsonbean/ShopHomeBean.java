package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;
import java.util.List;

/** A shop's home page: goods, banners, news, categories and customer service. */
public class ShopHomeBean {
    private List<Product> newProducts;
    private List<Product> hotSells;
    private List<Banners> banners;
    private Shop shop;
    private List<ShopNews> shopNews1;
    private List<ShopNews> shopNews2;
    private List<ShopNews> shopNews3;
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

    public static class Product implements Serializable {
        private int id;
        private String name;
        private String pic;
        private String size;
        private String color;
        private String unit;
        private String shopId;
        private int bind;
        private int saleCount;
        private int remain;
        private int centerRemain;
        private int counts;
        private int minQuantity;
        private double curPrice;
        private double cusPrice;
        private double memberPrice;
        private double tradePrice;
        private GoodslistBean.Back productBack;

        public int getId() {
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

        public int getRemain() {
            return remain;
        }

        public int getCenterRemain() {
            return centerRemain;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public int getMinQuantity() {
            return minQuantity;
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

    public static class Banners implements Serializable {
        private String image;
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

    public static class ShopNews implements Serializable {
        private int id;
        private String name;
        private String title;
        private String subtitle;
        private String content;
        private String pic;
        private int checkId;
        private String checkTime;
        private boolean isDel;
        private String createTime;
        private int newsType;
        private long shopId;
        private int status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getContent() {
            return content;
        }

        public String getPic() {
            return pic;
        }

        public int getCheckId() {
            return checkId;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public boolean isDel() {
            return isDel;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getNewsType() {
            return newsType;
        }

        public long getShopId() {
            return shopId;
        }

        public int getStatus() {
            return status;
        }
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
