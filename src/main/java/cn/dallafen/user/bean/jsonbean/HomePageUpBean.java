/*
 * Models the home page's upper reply with its envelope: a code plus HomeData, which holds lists of
 * articles, categories, top and middle banners, brands, group-buy activities and flash-sale
 * entries, along with a live-video banner and a live-video flag. Every nested type is static and
 * has only getters, so all values come from parsing. Act reuses HomeBean.Act.ActRush, while
 * FocusActivityList nests its items and each item's own Product.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** The home page's upper half, envelope included: articles, categories, banners, brands, group buys, flash sales. */
public class HomePageUpBean {
    /**
     * data stays null when the reply has no data field, so check both code and data before reading
     * the lists.
     */
    private int code;
    private HomeData data;

    public int getCode() {
        return code;
    }

    public HomeData getData() {
        return data;
    }

    /**
     * Each list stays null, not empty, when its key is missing from the reply, so check for null
     * before calling size.
     */
    public static class HomeData {
        private List<Articles> articles;
        private List<FirstCate> firstCate;
        private List<Banners> banners;
        private List<MiddleBanners> middleBanners;
        private List<Brand> brands;
        private List<FocusActivityList> focusActivityList;
        private List<Act> act;
        private LiveVideoBanner liveVideoBanner;
        /**
         * A boolean read through getLiveVideo rather than isLiveVideo; a bean reader that takes
         * the property name from the getter still maps it to liveVideo.
         */
        private boolean liveVideo;

        public List<Articles> getArticles() {
            return articles;
        }

        public List<FirstCate> getFirstCate() {
            return firstCate;
        }

        public List<Banners> getBanners() {
            return banners;
        }

        public List<MiddleBanners> getMiddleBanners() {
            return middleBanners;
        }

        public List<Brand> getBrands() {
            return brands;
        }

        public List<FocusActivityList> getFocusActivityList() {
            return focusActivityList;
        }

        public List<Act> getAct() {
            return act;
        }

        public LiveVideoBanner getLiveVideoBanner() {
            return liveVideoBanner;
        }

        public boolean getLiveVideo() {
            return liveVideo;
        }

        /**
         * A flash-sale entry: images and endTime sit on the entry itself, while actRush carries
         * its own id and start and end times, so there are two end times to choose from.
         */
        public static class Act {
            private String images;
            private String endTime;
            private HomeBean.Act.ActRush actRush;

            public String getImages() {
                return images;
            }

            public String getEndTime() {
                return endTime;
            }

            public HomeBean.Act.ActRush getActRush() {
                return actRush;
            }
        }

        /**
         * A lighter article than HomeBean.Articles, with only id, title and an int type, and no
         * subtitle, image, author or reading count.
         */
        public static class Articles {
            private int id;
            private String title;
            private int type;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Top banner: besides the image it carries an int urlType and three possible targets:
         * shopId as a String, url, and liveVideoId as a long.
         */
        public static class Banners {
            private String image;
            private int urlType;
            private String shopId;
            private String url;
            /**
             * Defaults to 0 when absent; MiddleBanners has no such field.
             */
            private long liveVideoId;

            public String getImage() {
                return image;
            }

            public int getUrlType() {
                return urlType;
            }

            public String getShopId() {
                return shopId;
            }

            public String getUrl() {
                return url;
            }

            public long getLiveVideoId() {
                return liveVideoId;
            }
        }

        /**
         * Has the same fields as Banners without liveVideoId, but is a separate type, so a change
         * to one does not reach the other.
         */
        public static class MiddleBanners {
            private String image;
            private int urlType;
            private String shopId;
            private String url;

            public String getImage() {
                return image;
            }

            public int getUrlType() {
                return urlType;
            }

            public String getShopId() {
                return shopId;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * shopId is a long here but a String in Banners and MiddleBanners, so convert before
         * comparing ids across them.
         */
        public static class Brand {
            private String logo;
            private long shopId;

            public String getLogo() {
                return logo;
            }

            public long getShopId() {
                return shopId;
            }
        }

        /**
         * Category tile: goTo is an int and shopId a long, both 0 when absent.
         */
        public static class FirstCate {
            private String img;
            private String name;
            private int goTo;
            private long shopId;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public int getGoTo() {
                return goTo;
            }

            public long getShopId() {
                return shopId;
            }
        }

        /**
         * Holds only an image; the liveVideo flag in HomeData is a sibling field and not part of
         * this object.
         */
        public static class LiveVideoBanner {
            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * A group-buy activity with its own image, name and time range, plus the items it offers,
         * each with prices and a product.
         */
        public static class FocusActivityList {
            private String image;
            private String activityName;
            private String startTime;
            private String endTime;
            private List<FocusActivityItemList> focusActivityItemList;

            public String getImage() {
                return image;
            }

            public String getActivityName() {
                return activityName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public List<FocusActivityItemList> getFocusActivityItemList() {
                return focusActivityItemList;
            }

            /**
             * One activity item: maxNumber and surplusNumber are ints, advanceRatio is a double,
             * and four old-prefixed prices sit beside the product's own four prices.
             */
            public static class FocusActivityItemList {
                private int maxNumber;
                private double advanceRatio;
                private double oldCurPrice;
                private double oldCusPrice;
                private double oldMemberPrice;
                private double oldTradePrice;
                private String composeNo;
                /**
                 * Separate from the product's pic and the activity's image, so one item has three
                 * images to choose from.
                 */
                private String indexShowImage;
                private int surplusNumber;
                /**
                 * This is the Product nested below, not HomeBean.Product or
                 * GoodsDetailBean.Product; the simple names clash, so a file using more than one
                 * needs qualified names.
                 */
                private Product product;

                public int getMaxNumber() {
                    return maxNumber;
                }

                public double getAdvanceRatio() {
                    return advanceRatio;
                }

                public double getOldCurPrice() {
                    return oldCurPrice;
                }

                public double getOldCusPrice() {
                    return oldCusPrice;
                }

                public double getOldMemberPrice() {
                    return oldMemberPrice;
                }

                public double getOldTradePrice() {
                    return oldTradePrice;
                }

                public String getComposeNo() {
                    return composeNo;
                }

                public String getIndexShowImage() {
                    return indexShowImage;
                }

                public int getSurplusNumber() {
                    return surplusNumber;
                }

                public Product getProduct() {
                    return product;
                }

                /**
                 * Like HomePageDownBean's NewProducts, but with counts and minQuantity and without
                 * saleCount, brand or productBack.
                 */
                public static class Product {
                    private int id;
                    private String name;
                    private String pic;
                    private String size;
                    private String color;
                    private String unit;
                    /**
                     * A String here, unlike the long shopId of Brand and FirstCate.
                     */
                    private String shopId;
                    private int bind;
                    private int remain;
                    private int centerRemain;
                    private int counts;
                    /**
                     * counts and minQuantity are ints that default to 0 when their keys are
                     * absent.
                     */
                    private int minQuantity;
                    private double curPrice;
                    private double cusPrice;
                    private double memberPrice;
                    private double tradePrice;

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

                    public int getRemain() {
                        return remain;
                    }

                    public int getCenterRemain() {
                        return centerRemain;
                    }

                    public int getCounts() {
                        return counts;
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
                }
            }
        }
    }
}
