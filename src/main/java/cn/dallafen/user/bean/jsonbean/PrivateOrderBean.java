package cn.dallafen.user.bean.jsonbean;

/** A category of the private-order form: level 1 groups, level 2 entries with their params. */
public class PrivateOrderBean {
    private int id;
    private String name;
    private int level;
    private int parent;
    private String param;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getParent() {
        return parent;
    }

    public String getParam() {
        return param;
    }
}
