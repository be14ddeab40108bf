package cn.dallafen.user.bean;

/**
 * 分享信息的完整返回：分享的标题、文字和图标。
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
