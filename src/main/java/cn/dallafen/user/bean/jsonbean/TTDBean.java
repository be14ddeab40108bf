/*
 * Holds six read-only values: an amount and a percent as doubles, a real name, and payway, cycle
 * and payDay as ints. None has a setter, and any value left unset reads as 0 or null.
 */
package cn.dallafen.user.bean.jsonbean;

/** A loan application. */
public class TTDBean {
    private double money;
    private String realname;
    private int payway;
    private int cycle;
    private int payDay;
    private double percent;

    public double getMoney() {
        return money;
    }

    public String getRealname() {
        return realname;
    }

    public int getPayway() {
        return payway;
    }

    public int getCycle() {
        return cycle;
    }

    public int getPayDay() {
        return payDay;
    }

    public double getPercent() {
        return percent;
    }
}
