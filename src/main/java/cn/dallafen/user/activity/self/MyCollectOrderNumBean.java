package cn.dallafen.user.activity.self;

/**
 * Group-buy order row with the order number.
 */
public class MyCollectOrderNumBean {
    private String orderNum;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
