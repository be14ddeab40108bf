/*
 * One invoice row built in one step from five display strings; with no setters, a row does not
 * change after it is made.
 */
package cn.dallafen.user.bean;

/**
 * One invoice row.
 */
public class InVoiceList {
    private String name;
    private String way;
    private String state;
    private String time;
    private String money;

    /**
     * Arguments go in field order (name, way, state, time, money); two swapped strings still
     * compile but show the wrong text.
     */
    public InVoiceList(String name, String way, String state, String time, String money) {
        this.name = name;
        this.way = way;
        this.state = state;
        this.time = time;
        this.money = money;
    }

    public String getName() {
        return name;
    }

    public String getWay() {
        return way;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
