package cn.dallafen.user.activity.self;

/**
 * 团购订单中显示订单号的行。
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
