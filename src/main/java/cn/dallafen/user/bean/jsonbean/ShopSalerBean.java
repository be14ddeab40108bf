package cn.dallafen.user.bean.jsonbean;

/** A salesman of a shop. */
public class ShopSalerBean {
    private int id;
    private String nickname;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
