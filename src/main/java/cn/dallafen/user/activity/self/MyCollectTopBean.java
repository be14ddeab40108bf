package cn.dallafen.user.activity.self;

/**
 * 团购订单行：店铺和订单状态（0 待付款，2 已付款，3 已完成，-1 已取消）。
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
