/*
 * Holds one order's full detail: status and payment codes, delivery date and time strings, and IOU
 * use. It also holds the money breakdown, carry settings, address, shop and goods. The nested Shop
 * and Items implement MultiItemEntity with fixed types, so the shop and the goods can go straight
 * into one multi-type list. No amount is derived here: realpay, couponPay, iouPay and the fees
 * each come as stored.
 */
package cn.dallafen.user.bean.jsonbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/** An order's detail; the shop and the goods are rows of OrderDetailAdapter. */
public class OrderDetailBean {
    private int userId;
    private String orderNum;
    private String createTime;
    private int state;
    private int payType;
    private int payway;
    private int delivery;
    private String sendDate;
    private String sendTime;
    private boolean iou;
    private double iouPay;
    private double totalMoney;
    private double freightFee;
    private double carryFee;
    /**
     * carryType, stairs and downStairs are raw ints returned unchanged, and no code here turns
     * them into a fee.
     */
    private int carryType;
    private int stairs;
    private int downStairs;
    private double couponPay;
    private double realpay;
    private AddressBean addr;
    private Shop shop;
    private List<Items> items;

    public int getUserId() {
        return userId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayway() {
        return payway;
    }

    public int getDelivery() {
        return delivery;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getSendTime() {
        return sendTime;
    }

    public boolean isIou() {
        return iou;
    }

    public double getIouPay() {
        return iouPay;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getFreightFee() {
        return freightFee;
    }

    public double getCarryFee() {
        return carryFee;
    }

    public int getCarryType() {
        return carryType;
    }

    public int getStairs() {
        return stairs;
    }

    public int getDownStairs() {
        return downStairs;
    }

    public double getCouponPay() {
        return couponPay;
    }

    public double getRealpay() {
        return realpay;
    }

    public AddressBean getAddr() {
        return addr;
    }

    public Shop getShop() {
        return shop;
    }

    public List<Items> getItems() {
        return items;
    }

    public static class Shop implements MultiItemEntity {
        private String name;

        /**
         * Always returns 1, whatever the data, so the shop row gets the same layout in every
         * order.
         */
        @Override
        public int getItemType() {
            return 1;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A goods line of the detail, holding only the count, the unit price and the shared
     * NewOrderBean.Product. No line total is stored, so one must come from number × singlePrice;
     * for example, 4 × 2.5 = 10.0.
     */
    public static class Items implements MultiItemEntity {
        private int number;
        private double singlePrice;
        private NewOrderBean.Product product;

        /**
         * Always returns 2. For a shop followed by two goods lines, the adapter sees types 1, 2,
         * 2.
         */
        @Override
        public int getItemType() {
            return 2;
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
