/*
 * Plays two roles: refund data with number, state, type, freight, total, source order and goods,
 * and the rows of a multi-type refund list. Each constructor sets only its row's fields plus
 * itemType: 1 number, 8 shop, 3 sum and 5 buttons. Nested Items always report 4. Unset fields keep
 * Java defaults, and since no constructor sets type, getType reads 0 on every row built here.
 */
package cn.dallafen.user.bean.jsonbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** A refund as the server sends it, and the rows the refund list builds from it (the constructors). */
public class RefundBean implements MultiItemEntity {
    private int id;
    private String refundNum;
    private int state;
    private int type;
    private double freight;
    private double totalMoney;
    private NewOrderBean order;
    private List<Items> items;
    private int itemType;

    /** Refund number row (type 1). */
    public RefundBean(String refundNum, int state) {
        this.refundNum = refundNum;
        this.state = state;
        this.itemType = 1;
    }

    /** Shop row (type 8): the order the refund belongs to. */
    public RefundBean(NewOrderBean order, int state) {
        // The whole order is kept by reference, so this row can reach the shop through
        // getOrder().getShop().
        this.order = order;
        this.state = state;
        this.itemType = 8;
    }

    /** Sum row (type 3). */
    public RefundBean(int state, double freight, double totalMoney, List<Items> items) {
        // For example, new RefundBean(2, 10.0, 110.0, items) gives a type 3 row with freight 10.0
        // and total 110.0. The class neither adds freight into the total nor sums the items.
        this.state = state;
        this.freight = freight;
        this.totalMoney = totalMoney;
        this.items = items;
        this.itemType = 3;
    }

    /** Confirm/refuse row (type 5). */
    public RefundBean(int id) {
        // Only the id is set, so getState on this row returns 0 and getRefundNum returns null.
        this.id = id;
        this.itemType = 5;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public String getRefundNum() {
        return refundNum;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public double getFreight() {
        return freight;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public NewOrderBean getOrder() {
        return order;
    }

    public List<Items> getItems() {
        return items;
    }

    public static class Items implements MultiItemEntity {
        private int number;
        private double singlePrice;
        private NewOrderBean.Product product;

        /**
         * Always returns 4, whatever the data.
         */
        @Override
        public int getItemType() {
            return 4;
        }

        public int getNumber() {
            return number;
        }

        public double getSinglePrice() {
            return singlePrice;
        }

        public NewOrderBean.Product getProduct() {
            return product;
        }
    }
}
