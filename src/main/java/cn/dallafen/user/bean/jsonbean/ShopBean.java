package cn.dallafen.user.bean.jsonbean;

/** A shop an IOU can be applied for. */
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
