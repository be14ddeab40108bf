package cn.dallafen.user.bean.jsonbean;

/**
 * A brand, which is a shop: id is the shop id.
 */
public class BrandBean {
    private int id;
    private String name;
    private String logo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
