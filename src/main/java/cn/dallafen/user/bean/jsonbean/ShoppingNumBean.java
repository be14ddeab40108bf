package cn.dallafen.user.bean.jsonbean;

/** 购物车里的商品数。 */
public class ShoppingNumBean {
    private int count;

    public int getCount() {
        return count;
    }
}
