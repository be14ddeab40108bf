package cn.dallafen.user.bean.jsonbean;

/** One param of a private order and what the user typed for it. */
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
