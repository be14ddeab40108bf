package cn.dallafen.user.bean.jsonbean;

/** 私人定制的一个参数及用户填写的值。 */
public class PrivateOrderItem {
    private String name;
    private String content;

    public PrivateOrderItem(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
