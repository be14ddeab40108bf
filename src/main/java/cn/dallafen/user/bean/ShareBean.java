package cn.dallafen.user.bean;

/**
 * Whole reply of the share info: the title, text and logo to share.
 */
public class ShareBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String shareTitle;
        private String shareDesc;
        private String shareLogo;

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareLogo() {
            return shareLogo;
        }
    }
}
