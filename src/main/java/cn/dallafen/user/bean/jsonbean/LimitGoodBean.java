/*
 * Describes one flash-sale offer: its sale price, the remaining stock, start and end time strings,
 * and the goods as a NewOrderBean.Product. Every field is read-only.
 */
package cn.dallafen.user.bean.jsonbean;

/** A flash-sale offer. */
public class LimitGoodBean {
    private int id;
    private double price;
    private int remain;
    private NewOrderBean.Product product;
    /**
     * The times stay plain strings, and nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public int getRemain() {
        return remain;
    }

    public NewOrderBean.Product getProduct() {
        return product;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
