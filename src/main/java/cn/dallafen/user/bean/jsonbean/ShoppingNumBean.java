package cn.dallafen.user.bean.jsonbean;

/** How many goods the cart holds. */
public class ShoppingNumBean {
    private int count;

    public int getCount() {
        return count;
    }
}
