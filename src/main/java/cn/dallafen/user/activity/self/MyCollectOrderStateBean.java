/*
 * A mutable holder of one order's id, state and two money amounts, with the same names and types
 * as MyCollectBean's fields. The setters store values unchecked, so reads return whatever was last
 * set.
 */
package cn.dallafen.user.activity.self;

/**
 * Group-buy order row holding the cancel and pay buttons of one order.
 */
public class MyCollectOrderStateBean {
    /**
     * id is a long like MyCollectBean's id, so copying it across needs no narrowing.
     */
    private long id;
    private int state;
    private double beforePayMoney;
    private double userMoney;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getBeforePayMoney() {
        return beforePayMoney;
    }

    public void setBeforePayMoney(double beforePayMoney) {
        this.beforePayMoney = beforePayMoney;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(double userMoney) {
        this.userMoney = userMoney;
    }
}
