package cn.dallafen.user.bean;

import cn.dallafen.user.bean.jsonbean.ShopCartBean;

import java.util.List;

/**
 * 购物车的完整返回：code 和按店铺分组的购物车。
 */
public class ShopBeans {
    private int code;
    private List<ShopCartBean> data;

    public int getCode() {
        return code;
    }

    public List<ShopCartBean> getData() {
        return data;
    }
}
