/*
 * Mutable holder of three double amounts, freeze, money and balFee, each 0.0 until set; money is
 * declared below its accessors, which Java allows.
 */
package cn.dallafen.user.bean;

public class WalletBean {
    private double freeze;

    public double getFreeze() {
        return freeze;
    }

    public void setFreeze(double freeze) {
        this.freeze = freeze;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    /**
     * money : 120
     * balFee : 120
     */

    private double money;
    private double balFee;



    public double getBalFee() {
        return balFee;
    }

    public void setBalFee(double balFee) {
        this.balFee = balFee;
    }
}
