/*
 * A plain data holder of fifteen private fields, each with one getter and one setter that read or
 * write it directly. Nothing is validated, converted or derived, so every value is exactly what a
 * caller last set, or the Java default (0, 0.0 or null) if none was set.
 */
package cn.dallafen.user.activity.self;

public class MyCollectOrderItemBean {
    private int focusActivityStatus;
    /**
     * Kept as the raw String it was given; this class never parses or checks it as a date.
     */
    private String sendDate;
    /**
     * The count fields are independent ints; nothing here keeps surplusNumber within maxNumber or
     * above zero.
     */
    private int surplusNumber;
    private int maxNumber;
    private String composeNo;
    /**
     * A double with no range check here; the class does not relate it to the prices below.
     */
    private double advanceRatio;
    private int number;
    private double singlePrice;
    /**
     * Stored on its own: it is not computed from singlePrice and number, so setting those leaves
     * it unchanged.
     */
    private double totalPrice;
    private String name;
    private String size;
    private String unit;
    private String color;
    private int remain;
    /**
     * Only a String; nothing here loads or checks what it refers to.
     */
    private String pic;

    public int getFocusActivityStatus() {
        return focusActivityStatus;
    }

    public void setFocusActivityStatus(int focusActivityStatus) {
        this.focusActivityStatus = focusActivityStatus;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public int getSurplusNumber() {
        return surplusNumber;
    }

    public void setSurplusNumber(int surplusNumber) {
        this.surplusNumber = surplusNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    public String getComposeNo() {
        return composeNo;
    }

    public void setComposeNo(String composeNo) {
        this.composeNo = composeNo;
    }

    public double getAdvanceRatio() {
        return advanceRatio;
    }

    public void setAdvanceRatio(double advanceRatio) {
        this.advanceRatio = advanceRatio;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

}
