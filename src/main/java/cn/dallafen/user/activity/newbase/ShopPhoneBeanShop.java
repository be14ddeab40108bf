/*
 * Serializable shop object holding just a service phone string; ShopPhoneBean holds it as its
 * nested shop.
 */
package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

public class ShopPhoneBeanShop implements Serializable {

    private String servicePhone;

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
