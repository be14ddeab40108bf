package cn.dallafen.user.view.dialog;

/**
 * 数量改变后 CountDialog 随事件 113 发送的数据：新数量和改变的是哪类商品
 * （1 ProductBean，2 购物车商品，3 商品详情/门店下单/商品列表商品，4 团购商品）。
 */
public class EditGoodCountData {
    private String count;
    private int type;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
