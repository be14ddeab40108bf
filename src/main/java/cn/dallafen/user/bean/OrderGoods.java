/*
 * One goods line of an order placeholder, built in one step from eight strings and read through
 * getters; there are no setters.
 */
package cn.dallafen.user.bean;

/**
 * One goods line of an order placeholder; every value is display text.
 */
public class OrderGoods {
    private String url;
    private String name;
    private String format;
    private String color;
    private String weight;
    private String size;
    /**
     * price and count are text, so a line total needs parsing first: "12.50" and "2" parse to 12.5
     * and 2, which multiply to 25.0.
     */
    private String price;
    private String count;

    /**
     * Arguments go in field order (url, name, format, color, weight, size, price, count); swapped
     * strings still compile but show the wrong text.
     */
    public OrderGoods(String url, String name, String format, String color, String weight, String size, String price, String count) {
        this.url = url;
        this.name = name;
        this.format = format;
        this.color = color;
        this.weight = weight;
        this.size = size;
        this.price = price;
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getFormat() {
        return format;
    }

    public String getColor() {
        return color;
    }

    public String getWeight() {
        return weight;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }
}
