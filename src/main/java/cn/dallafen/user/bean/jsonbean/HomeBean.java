package cn.dallafen.user.bean.jsonbean;

/** Shared home-page types: flash-sale entries, articles, goods and shop news. */
public class HomeBean {

    public static class Act {

        public static class ActRush {
            private int id;
            private String startTime;
            private String endTime;

            public int getId() {
                return id;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }

    public static class Articles {
        private int id;
        private String title;
        private String subtitle;
        private String image;
        private String author;
        private int readingNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getAuthor() {
            return author;
        }

        public int getReadingNum() {
            return readingNum;
        }
    }

    public static class Banners {
    }

    public static class Product {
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

    public static class ShopNews {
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

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setCheckId(int checkId) {
            this.checkId = checkId;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public void setDel(boolean isDel) {
            this.isDel = isDel;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setNewsType(int newsType) {
            this.newsType = newsType;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
