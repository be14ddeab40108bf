package cn.dallafen.user.activity.self;

/**
 * 团购订单中显示件数和总价的行。
 */
public class MyCollectMoneyBean {
    private int number;
    private double totalPrice;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
