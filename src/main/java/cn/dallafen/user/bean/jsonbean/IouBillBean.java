/*
 * Holds one IOU bill entry, which is a time string, an amount and the order it refers to, all
 * read-only.
 */
package cn.dallafen.user.bean.jsonbean;

/** One entry of an IOU's bill. */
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
