package cn.dallafen.user.activity.self;

/**
 * Group-buy order row with the item count and the total price.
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
