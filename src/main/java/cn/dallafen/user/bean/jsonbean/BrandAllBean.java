package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/**
 * A shop category with its brands (shops).
 */
public class BrandAllBean {
    private String name;
    private List<BrandBean> shops;

    public String getName() {
        return name;
    }

    public List<BrandBean> getShops() {
        return shops;
    }
}
