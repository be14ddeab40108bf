package cn.dallafen.user.bean.jsonbean;

/** 白条账单的一条记录。 */
public class IouBillBean {
    private String createTime;
    private double money;
    private NewOrderBean order;

    public String getCreateTime() {
        return createTime;
    }

    public double getMoney() {
        return money;
    }

    public NewOrderBean getOrder() {
        return order;
    }
}
