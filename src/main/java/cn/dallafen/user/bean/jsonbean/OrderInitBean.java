package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** Order set-up data: the pickup times. */
public class OrderInitBean {
    private List<Times> times;

    public List<Times> getTimes() {
        return times;
    }

    public static class Times {
    }
}
