package cn.dallafen.user.bean;

import cn.dallafen.user.bean.jsonbean.CouponBean2;

import java.util.List;

/**
 * Whole reply of the claimable coupon list.
 */
public class CouponsAllBean {
    private List<CouponBean2> data;

    public List<CouponBean2> getData() {
        return data;
    }
}
