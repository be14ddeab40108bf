/*
 * Holds one page of recommended shops: a total count and a list of entries, each an image string
 * with a long shop id. The total is stored, not taken from the list size.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** One page of recommended shops. */
public class RecommendBean {
    private int total;
    private List<Product> list;

    public int getTotal() {
        return total;
    }

    public List<Product> getList() {
        return list;
    }

    public static class Product {
        private String imageUrl;
        private long shopId;

        public String getImageUrl() {
            return imageUrl;
        }

        public long getShopId() {
            return shopId;
        }
    }
}
