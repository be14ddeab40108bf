package cn.dallafen.user.bean.jsonbean;

/** 店铺的业务员。 */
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
