/*
 * Holds the goods-detail reply: a Product extending GoodBean with category, pictures, a favourite
 * flag and a back record, the Shop with its scores, optional flash-sale and group-buy data, and a
 * list of reviews. The collect flags of Product and Shop have setters and can change after
 * parsing. Shop also has setters for id, name and key, so code can fill one in as well as the
 * reader.
 */
package cn.dallafen.user.bean.jsonbean;

import cn.dallafen.user.bean.GoodBean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods detail: the product, its shop, the flash-sale (rush) and group-buy (focusActivityItem)
 * data, and the first reviews.
 */
public class GoodsDetailBean {
    private Product product;
    private Shop shop;
    /**
     * Rush and focusActivityItem stay null when the reply omits them, so check each before reading
     * its price or count.
     */
    private Rush rush;
    private FocusActivityItem focusActivityItem;
    private List<Reviews> reviews;

    public Product getProduct() {
        return product;
    }

    public Shop getShop() {
        return shop;
    }

    public Rush getRush() {
        return rush;
    }

    public FocusActivityItem getFocusActivityItem() {
        return focusActivityItem;
    }

    public List<Reviews> getReviews() {
        return reviews;
    }

    /**
     * Extends GoodBean, so a Product can be passed wherever a GoodBean is expected.
     */
    public static class Product extends GoodBean {
        private int cateId;
        /** Picture addresses joined by ",". */
        private String pics;
        private boolean collect;
        private ProductBack productBack;

        public int getCateId() {
            return cateId;
        }

        /**
         * Returns the joined string as it is; callers split it on the comma, so "a.jpg,b.jpg"
         * gives two addresses.
         */
        public String getPics() {
            return pics;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public ProductBack getProductBack() {
            return productBack;
        }

        /**
         * Serializable, unlike Product itself, so it can be written with Java serialization on its
         * own.
         */
        public static class ProductBack implements Serializable {
            private String back;

            public String getBack() {
                return back;
            }
        }
    }

    public static class Shop {
        private long id;
        private String name;
        /** Search words sent with a shop search, not part of the reply. */
        private String key;
        private String logo;
        private String servicePhone;
        private int follows;
        private int pc;
        private int pcn;
        /**
         * The three scores arrive as strings, not numbers, so parse them before any arithmetic.
         */
        private String score1;
        private String score2;
        private String score3;
        /**
         * Separate from Product.collect: this flag belongs to the shop, that one to the goods.
         */
        private boolean collect;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLogo() {
            return logo;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public int getFollows() {
            return follows;
        }

        public int getPc() {
            return pc;
        }

        public int getPcn() {
            return pcn;
        }

        public String getScore1() {
            return score1;
        }

        public String getScore2() {
            return score2;
        }

        public String getScore3() {
            return score3;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }
    }

    /**
     * Only two values of the flash sale are read: its price and the count remaining.
     */
    public static class Rush {
        private double price;
        private int remain;

        public double getPrice() {
            return price;
        }

        public int getRemain() {
            return remain;
        }
    }

    /**
     * The four old-prefixed prices carry the same names as the trade, member, cur and cus prices
     * in HomePageDownBean's NewProducts; surplusNumber is an int that defaults to 0 when absent.
     */
    public static class FocusActivityItem {
        private double oldTradePrice;
        private double oldMemberPrice;
        private double oldCurPrice;
        private double oldCusPrice;
        private int surplusNumber;

        public double getOldTradePrice() {
            return oldTradePrice;
        }

        public double getOldMemberPrice() {
            return oldMemberPrice;
        }

        public double getOldCurPrice() {
            return oldCurPrice;
        }

        public double getOldCusPrice() {
            return oldCusPrice;
        }

        public int getSurplusNumber() {
            return surplusNumber;
        }
    }

    /**
     * One review: star is an int, images a single string, and user holds the reviewer's avatar,
     * nickname and phone.
     */
    public static class Reviews {
        private User user;
        private String createTime;
        private int star;
        private String content;
        /**
         * A single string, not a list; any splitting into separate pictures is left to the caller.
         */
        private String images;

        public User getUser() {
            return user;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getStar() {
            return star;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public static class User {
            private String avatar;
            private String nickname;
            private String phone;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
