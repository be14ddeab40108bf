package cn.dallafen.user.bean;

/**
 * 首页广告弹窗的完整返回：图片和点击去向（linkType 1-8，7 时用 shopId）。
 */
public class GetAdvDialogBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String image;
        private int linkType;
        private long shopId;

        public String getImage() {
            return image;
        }

        public int getLinkType() {
            return linkType;
        }

        public long getShopId() {
            return shopId;
        }
    }
}
