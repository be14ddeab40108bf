/*
 * A collected product entry: a long target id, the product, and an edit flag. Only edit has a
 * setter, so a list can toggle edit mode per entry.
 */
package cn.dallafen.user.bean.jsonbean;

/** A collected product. */
public class ProCollectBean {
    private long targetId;
    private Product product;
    private boolean edit;

    public long getTargetId() {
        return targetId;
    }

    public Product getProduct() {
        return product;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    /** The collected goods: the list row's fields plus weight and size. */
    public static class Product extends GoodslistBean {
        /**
         * The size values are Strings, not numbers, and the getters keep the lowercase v, as in
         * getvLength.
         */
        private String weight;
        private String vLength;
        private String vWidth;
        private String vHeight;

        public String getWeight() {
            return weight;
        }

        public String getvLength() {
            return vLength;
        }

        public String getvWidth() {
            return vWidth;
        }

        public String getvHeight() {
            return vHeight;
        }
    }
}
