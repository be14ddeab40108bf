package cn.dallafen.user.bean.jsonbean;

/** 可申请白条的店铺。 */
public class ShopBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
