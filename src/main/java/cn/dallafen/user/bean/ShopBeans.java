package cn.dallafen.user.bean;

import cn.dallafen.user.bean.jsonbean.ShopCartBean;

import java.util.List;

/**
 * Whole reply of the cart: code and the cart grouped by shop.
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
