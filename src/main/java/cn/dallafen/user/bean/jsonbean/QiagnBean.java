/*
 * Holds one page of flash-sale activities: a total count and a list of Bean entries. Each entry
 * has an image string, its own time strings and an ActRushBean. The ActRushBean carries the offer
 * id, times, price and a GoodslistBean product. All fields are read-only.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** One page of flash-sale activities. */
public class QiagnBean {
    private int total;
    private List<Bean> list;

    public int getTotal() {
        return total;
    }

    public List<Bean> getList() {
        return list;
    }

    public static class Bean {
        private String images;
        /**
         * Bean and ActRushBean each hold their own startTime and endTime, and nothing here keeps
         * the two pairs equal.
         */
        private String startTime;
        private String endTime;
        private ActRushBean actRush;

        public String getImages() {
            return images;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public ActRushBean getActRush() {
            return actRush;
        }

        public static class ActRushBean {
            private int id;
            private String startTime;
            private String endTime;
            private double price;
            private GoodslistBean product;

            public int getId() {
                return id;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public double getPrice() {
                return price;
            }

            public GoodslistBean getProduct() {
                return product;
            }
        }
    }
}
