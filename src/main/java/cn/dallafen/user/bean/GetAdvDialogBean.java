package cn.dallafen.user.bean;

import cn.dallafen.user.base.BaseBean;

/**
 * Whole reply of the home advert dialog: its image and where a tap leads (linkType 1-8, shopId for
 * 7).
 */
public class GetAdvDialogBean extends BaseBean<GetAdvDialogBean.Data> {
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
