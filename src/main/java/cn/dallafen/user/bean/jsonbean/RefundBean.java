package cn.dallafen.user.bean.jsonbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** 服务端返回的退款，以及退款列表由它构造的各行（构造方法）。 */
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

    /** 退款单号行（type 1）。 */
    public RefundBean(String refundNum, int state) {
        this.refundNum = refundNum;
        this.state = state;
        this.itemType = 1;
    }

    /** 店铺行（type 8）：退款所属订单。 */
    public RefundBean(NewOrderBean order, int state) {
        this.order = order;
        this.state = state;
        this.itemType = 8;
    }

    /** 合计行（type 3）。 */
    public RefundBean(int state, double freight, double totalMoney, List<Items> items) {
        this.state = state;
        this.freight = freight;
        this.totalMoney = totalMoney;
        this.items = items;
        this.itemType = 3;
    }

    /** 确认/拒绝行（type 5）。 */
    public RefundBean(int id) {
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
