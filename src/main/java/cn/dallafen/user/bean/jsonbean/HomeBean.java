/*
 * Groups home-page types that other beans use: ActRush is read through HomePageUpBean's Act, and
 * Product is the element type of HotsBean's list. Banners has no members. Product and ShopNews add
 * nothing to ProductBean and ShopNewsBean; they only give those types home-page names.
 */
package cn.dallafen.user.bean.jsonbean;

/** Shared home-page types: flash-sale entries, articles, goods and shop news. */
public class HomeBean {

    /**
     * Has no fields of its own and only scopes ActRush, the flash-sale entry with an id and start
     * and end times.
     */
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

    public static class Product extends ProductBean {
    }

    public static class ShopNews extends ShopNewsBean {
    }
}
