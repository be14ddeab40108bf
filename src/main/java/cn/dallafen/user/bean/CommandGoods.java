package cn.dallafen.user.bean;

/**
 * A recommended goods placeholder (image address, name, price text).
 */
public class CommandGoods {
    private String url;
    private String name;
    private String price;

    public CommandGoods(String url, String name, String price) {
        this.url = url;
        this.name = name;
        this.price = price;
    }
}
