/*
 * Serves two roles: a Serializable order built from server data, and the rows of a multi-type
 * order list. For the list, each public constructor fills only the fields one row shows and fixes
 * itemType. The list adapter reads getItemType to pick a layout: 1 order number, 2 driver rating,
 * 3 paid total, 4 fees, 5 buttons and 8 shop name. Nested Shop rows use 8 and 4, and Items rows
 * default to 6. Fields a constructor leaves unset keep Java defaults.
 */
package cn.dallafen.user.bean.jsonbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/** An order as the server sends it, and the rows the order lists build from it (the constructors). */
public class NewOrderBean implements Serializable, MultiItemEntity {
    private int id;
    private String orderNum;
    private int state;
    private int payType;
    private boolean isPayment;
    private int delivery;
    private String sendDate;
    private String sendTime;
    private String ownPhone;
    private double realpay;
    private double userMoney;
    private double totalMoney;
    private double carryFee;
    private double freightFee;
    private double emergFee;
    private int driverId;
    private UserDriver userDriver;
    private Shop shop;
    private List<Items> items;
    /**
     * starNum and checked have setters, so a screen can change a rating or a selection on a row
     * already in the list. itemType has no setter at this level and stays as the constructor fixed
     * it.
     */
    private int starNum;
    private boolean checked;
    private int itemType;

    /** Header row (type 1): order number and state, with the sums a checked row adds up. */
    public NewOrderBean(int id, String orderNum, int state, double realpay, double userMoney) {
        this.id = id;
        this.orderNum = orderNum;
        this.state = state;
        this.realpay = realpay;
        this.userMoney = userMoney;
        this.itemType = 1;
    }

    /**
     * Builds the same type 1 row as the five-argument form through the chained call, and adds the
     * driver shown with it.
     */
    public NewOrderBean(int id, String orderNum, int state, double realpay, double userMoney, UserDriver userDriver) {
        this(id, orderNum, state, realpay, userMoney);
        this.userDriver = userDriver;
    }

    /** Order number row of the evaluation list (type 1). */
    public NewOrderBean(String orderNum) {
        // Only orderNum and itemType are set, so on such a row getId returns 0 and getItems
        // returns null.
        this.orderNum = orderNum;
        this.itemType = 1;
    }

    /** Driver rating row of the evaluation list (type 2). */
    public NewOrderBean(int starNum, int driverId, int id) {
        // The arguments come in the order starNum, driverId, id, not with id first. For example,
        // new NewOrderBean(5, 12, 300) gives a type 2 row with getStarNum 5, getDriverId 12 and
        // getId 300.
        this.starNum = starNum;
        this.driverId = driverId;
        this.id = id;
        this.itemType = 2;
    }

    /** Paid total row (type 3): the amount and the goods it counts. */
    public NewOrderBean(double realpay, List<Items> items, double userMoney) {
        // For example, new NewOrderBean(120.5, items, 20.0) yields type 3 with getRealpay 120.5
        // and getUserMoney 20.0. The list reference is stored as given, so later changes to that
        // list show in the row.
        this.realpay = realpay;
        this.items = items;
        this.userMoney = userMoney;
        this.itemType = 3;
    }

    /** Fee row (type 4). */
    public NewOrderBean(double carryFee, double freightFee, double emergFee, double realpay, double userMoney) {
        // The arguments are carryFee, freightFee, emergFee, realpay and userMoney, in that order.
        // Swapping two of these doubles still compiles, so callers must keep the order.
        this.carryFee = carryFee;
        this.freightFee = freightFee;
        this.emergFee = emergFee;
        this.realpay = realpay;
        this.userMoney = userMoney;
        this.itemType = 4;
    }

    /** Button row (type 5): what the order's actions need. */
    public NewOrderBean(int id, int state, int payType, boolean isPayment, String ownPhone, int delivery,
                        String sendDate, String sendTime, double realpay, double userMoney) {
        // This row holds what the order's buttons read. orderNum, shop and items stay null on it.
        this.id = id;
        this.state = state;
        this.payType = payType;
        this.isPayment = isPayment;
        this.ownPhone = ownPhone;
        this.delivery = delivery;
        this.sendDate = sendDate;
        this.sendTime = sendTime;
        this.realpay = realpay;
        this.userMoney = userMoney;
        this.itemType = 5;
    }

    /** Shop name row (type 8) of the return lists. */
    public NewOrderBean(Shop shop) {
        // The Shop is kept by reference, and its own itemType stays whatever its constructor set.
        this.shop = shop;
        this.itemType = 8;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getState() {
        return state;
    }

    public int getPayType() {
        return payType;
    }

    public boolean getIsPayment() {
        return isPayment;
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

    public String getOwnPhone() {
        return ownPhone;
    }

    public double getRealpay() {
        return realpay;
    }

    public double getUserMoney() {
        return userMoney;
    }

    /**
     * No constructor or setter writes totalMoney, so on rows built here it reads 0.0.
     */
    public double getTotalMoney() {
        return totalMoney;
    }

    public double getCarryFee() {
        return carryFee;
    }

    public double getFreightFee() {
        return freightFee;
    }

    public double getEmergFee() {
        return emergFee;
    }

    public int getDriverId() {
        return driverId;
    }

    public UserDriver getUserDriver() {
        return userDriver;
    }

    public void setUserDriver(UserDriver userDriver) {
        this.userDriver = userDriver;
    }

    public Shop getShop() {
        return shop;
    }

    public List<Items> getItems() {
        return items;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Serves as both the order's shop data and a list row of its own. The name constructor sets
     * type 8 and the rating constructor sets type 4. NewOrderBean rows use the same numbers, so in
     * one adapter a Shop and a NewOrderBean with the same number get the same layout.
     */
    public static class Shop implements Serializable, MultiItemEntity {
        private int id;
        private String name;
        private String ownPhone;
        private int starNum;
        private int itemType;

        /** Shop name row (type 8). */
        public Shop(String name) {
            this.name = name;
            this.itemType = 8;
        }

        /** Shop rating row (type 4). */
        public Shop(int starNum, int id) {
            // For example, new Shop(3, 45) gives getStarNum 3, getId 45 and type 4, with name and
            // ownPhone null.
            this.starNum = starNum;
            this.id = id;
            this.itemType = 4;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOwnPhone() {
            return ownPhone;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }
    }

    /**
     * One goods line of an order, also usable as a list row. itemType starts at 6 from its field
     * initializer and, unlike the other row types, can be changed through setItemType. content,
     * images, starNum and checked have setters, so a row can collect what the user enters for that
     * line.
     */
    public static class Items implements Serializable, MultiItemEntity {
        private int id;
        private int orderId;
        private int number;
        private int allNumber;
        /**
         * totalPrice is stored, not computed, so for number 3 at singlePrice 2.5 it reads whatever
         * the data gave rather than 7.5.
         */
        private double singlePrice;
        private double totalPrice;
        private Product product;
        private boolean checked;
        private String content;
        private String images;
        private int starNum;
        private int itemType = 6;

        @Override
        public int getItemType() {
            return itemType;
        }

        public int getId() {
            return id;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getAllNumber() {
            return allNumber;
        }

        public void setAllNumber(int allNumber) {
            this.allNumber = allNumber;
        }

        public double getSinglePrice() {
            return singlePrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public Product getProduct() {
            return product;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public int getStarNum() {
            return starNum;
        }

        public void setStarNum(int starNum) {
            this.starNum = starNum;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * Describes goods and is shared by order lines, flash-sale offers, order details and refunds.
     * weight is a double here, unlike the String weight in ProCollectBean.Product.
     */
    public static class Product implements Serializable {
        private int id;
        private String name;
        private String pic;
        private String size;
        private String color;
        private String unit;
        private double weight;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }

        public String getUnit() {
            return unit;
        }

        public double getWeight() {
            return weight;
        }
    }

    /**
     * Holds the driver's name and phone, read-only. A type 1 row receives one through its
     * constructor or through setUserDriver.
     */
    public static class UserDriver implements Serializable {
        private String realname;
        private String phone;

        public String getRealname() {
            return realname;
        }

        public String getPhone() {
            return phone;
        }
    }
}
