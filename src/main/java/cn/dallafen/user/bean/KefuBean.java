/*
 * One entry of a shop's customer-service contact sheet: a shop id, a User with nickname and phone,
 * and a cancel flag. Callers build it through the setters.
 */
package cn.dallafen.user.bean;

/**
 * A shop's customer-service agent in the contact sheet; cancel marks the sheet's closing entry.
 */
public class KefuBean {
    private long shopId;
    /**
     * False by default; only entries set true through setCancel are the closing entry.
     */
    private boolean cancel;
    private User user;

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public User getUser() {
        return user;
    }

    /**
     * The User passed in is kept as it is, so a later setNickname on it shows in this entry.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public static class User {
        private String nickname;
        private String phone;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
