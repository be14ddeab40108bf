package cn.dallafen.user.activity.self;

/**
 * Group-buy order row: the shop and the order state (0 unpaid, 2 paid, 3 done, -1 cancelled).
 */
public class MyCollectTopBean {
    private long shopId;
    private String name;
    private int state;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
