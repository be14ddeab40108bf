/*
 * Serializable wrapper whose only content is a nested shop object carrying that shop's service
 * phone.
 */
package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

public class ShopPhoneBean implements Serializable {

    private ShopPhoneBeanShop shop;

    public ShopPhoneBeanShop getShop() {
        return shop;
    }

    public void setShop(ShopPhoneBeanShop shop) {
        this.shop = shop;
    }
}
