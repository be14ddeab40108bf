/*
 * Holds one record's order number, amount, creation time and state, plus a nested Bank that
 * carries only a card number; nothing here can be changed.
 */
package cn.dallafen.user.bean.jsonbean;

/** A withdrawal's record. */
public class ZhangdanBean {
    private String orderNum;
    private double realMoney;
    private String createTime;
    private int state;
    /**
     * bank is null when unset, so getBank().getCardnum() needs a null check first.
     */
    private Bank bank;

    public String getOrderNum() {
        return orderNum;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public Bank getBank() {
        return bank;
    }

    public static class Bank {
        private String cardnum;

        public String getCardnum() {
            return cardnum;
        }
    }
}
