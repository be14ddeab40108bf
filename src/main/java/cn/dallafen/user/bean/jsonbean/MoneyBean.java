/*
 * Describes one wallet movement: a business id, remark, time string and amount, plus a plus flag
 * read through isPlus. The class never sets or flips the amount's sign itself.
 */
package cn.dallafen.user.bean.jsonbean;

/** One wallet movement. */
public class MoneyBean {
    private String businessId;
    private String remark;
    private String createTime;
    private double money;
    private boolean plus;

    public String getBusinessId() {
        return businessId;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getMoney() {
        return money;
    }

    public boolean isPlus() {
        return plus;
    }
}
