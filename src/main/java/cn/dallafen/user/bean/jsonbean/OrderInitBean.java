package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** 下单初始数据：提货时间。 */
public class OrderInitBean {
    private List<Times> times;

    public List<Times> getTimes() {
        return times;
    }

    public static class Times {
    }
}
