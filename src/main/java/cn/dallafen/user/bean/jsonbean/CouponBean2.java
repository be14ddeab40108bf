/*
 * Holds one claimable coupon from the reply; balance and drawType are the only fields with
 * setters, so they are the only ones other code can change after parsing.
 */
package cn.dallafen.user.bean.jsonbean;

/**
 * A claimable coupon: number issued, balance left, drawType 1 when this user has claimed it.
 */
public class CouponBean2 {
    private int id;
    private String name;
    private String sourceName;
    private double money;
    private double minMoney;
    private int number;
    /**
     * Count still unclaimed out of number issued; for example number 100 and balance 37 means 63
     * have been claimed.
     */
    private int balance;
    private int drawType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSourceName() {
        return sourceName;
    }

    public double getMoney() {
        return money;
    }

    public double getMinMoney() {
        return minMoney;
    }

    public int getNumber() {
        return number;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getDrawType() {
        return drawType;
    }

    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }
}
