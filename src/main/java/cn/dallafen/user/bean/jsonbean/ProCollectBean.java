package cn.dallafen.user.bean.jsonbean;

/** 收藏的商品。 */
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

    /** 收藏的商品：列表行的字段加重量和尺寸。 */
    public static class Product extends GoodslistBean {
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
