package cn.dallafen.user.bean.jsonbean;

/**
 * 关注的店铺；targetId 为店铺 id，列表处于删除状态时 edit 为真。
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
