package cn.dallafen.user.bean.jsonbean;

/**
 * An open city shown in the city picker.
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
