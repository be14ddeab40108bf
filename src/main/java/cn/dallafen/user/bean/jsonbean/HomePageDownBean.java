/*
 * Models the whole reply, envelope included: an int code and a data object with six goods lists
 * that all use the NewProducts element type. NewProducts reuses GoodslistBean's brand and back
 * types and has only getters, so its fields are filled by parsing.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** The home page's lower half (httpIndexMore), envelope included: the goods lists. */
public class HomePageDownBean {
    /**
     * data stays null when the reply has no data field, so check code and null before reading the
     * lists.
     */
    private int code;
    private HomePageDowmData data;

    public int getCode() {
        return code;
    }

    public HomePageDowmData getData() {
        return data;
    }

    public static class HomePageDowmData {
        /**
         * All six lists share NewProducts, so code that shows one list can take any of them; each
         * list stays null when its key is missing.
         */
        private List<NewProducts> newProducts;
        private List<NewProducts> hotSells;
        private List<NewProducts> boutiqueParam;
        private List<NewProducts> workParam;
        private List<NewProducts> closeStockParam;
        private List<NewProducts> youLikeParam;

        public List<NewProducts> getNewProducts() {
            return newProducts;
        }

        public List<NewProducts> getHotSells() {
            return hotSells;
        }

        public List<NewProducts> getBoutiqueParam() {
            return boutiqueParam;
        }

        public List<NewProducts> getWorkParam() {
            return workParam;
        }

        public List<NewProducts> getCloseStockParam() {
            return closeStockParam;
        }

        public List<NewProducts> getYouLikeParam() {
            return youLikeParam;
        }

        public static class NewProducts {
            private int id;
            private String name;
            private String pic;
            private String size;
            private String color;
            private String unit;
            /**
             * shopId is a String here, while shop ids in HomePageUpBean's Brand and
             * GoodsDetailBean's Shop are long, so compare them as text or parse first.
             */
            private String shopId;
            private int bind;
            private int saleCount;
            /**
             * remain and centerRemain are two separate stock counts, both 0 when absent.
             */
            private int remain;
            private int centerRemain;
            /**
             * Four separate prices as doubles, each 0.0 when its field is absent.
             */
            private double curPrice;
            private double cusPrice;
            private double memberPrice;
            private double tradePrice;
            /**
             * Both types come from GoodslistBean, so changing GoodslistBean.BrandBea or Back
             * changes what this reply can hold.
             */
            private GoodslistBean.BrandBea brand;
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

            public GoodslistBean.BrandBea getBrand() {
                return brand;
            }

            public GoodslistBean.Back getProductBack() {
                return productBack;
            }
        }
    }
}
