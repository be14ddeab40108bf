package cn.dallafen.user.bean;

import cn.dallafen.user.bean.jsonbean.CouponBean2;

import java.util.List;

/**
 * 可领优惠券列表的完整返回。
 */
public class CouponsAllBean {
    private List<CouponBean2> data;

    public List<CouponBean2> getData() {
        return data;
    }
}
