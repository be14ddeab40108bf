/*
 * Serializable holder for a shop category id, its URL and a shop id, with plain getters and
 * setters.
 */
package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

public class classifyH5Base implements Serializable {


    private String shopCateId;
    /**
     * Boxed Long, so it stays null until a setter gives it a value.
     */
    private Long shopId;
    /**
     * Starts as an empty string, unlike shopCateId, which starts as null, so reading it before its
     * setter runs gives empty rather than null.
     */
    private String shopCateIdUrl = "";

    public String getShopCateId() {
        return shopCateId;
    }

    public void setShopCateId(String shopCateId) {
        this.shopCateId = shopCateId;
    }

    public String getShopCateIdUrl() {
        return shopCateIdUrl;
    }

    public void setShopCateIdUrl(String shopCateIdUrl) {
        this.shopCateIdUrl = shopCateIdUrl;
    }

    public Long getShopId() {
        return shopId;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }
}
