package cn.dallafen.user.bean.jsonbean;

/** 私人定制表单的分类：一级为分组，二级为带参数的条目。 */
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
