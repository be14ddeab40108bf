package cn.dallafen.user.bean;

import cn.dallafen.user.base.BaseBean;

/**
 * Whole reply of the share info: the title, text and logo to share.
 */
public class ShareBean extends BaseBean<ShareBean.Data> {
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
