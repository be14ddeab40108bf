package cn.dallafen.user.bean.jsonbean;

/**
 * 城市选择里显示的已开通城市。
 */
public class AddressBean2 {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
