package cn.dallafen.user.bean.jsonbean;

/**
 * 品牌即店铺：id 为店铺 id。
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
