package cn.dallafen.user.bean;

/**
 * 推荐商品占位数据（图片地址、名称、价格文字）。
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
