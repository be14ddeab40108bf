package cn.dallafen.user.bean.jsonbean;

/**
 * A followed shop; targetId is the shop's id. edit is set while the list is in delete mode.
 */
public class AttentionBean {
    private int targetId;
    private boolean edit;
    private Shop shop;

    public int getTargetId() {
        return targetId;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public Shop getShop() {
        return shop;
    }

    public static class Shop {
        private String name;
        private String logo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
