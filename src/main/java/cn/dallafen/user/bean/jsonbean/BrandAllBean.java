package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/**
 * 店铺分类及其品牌（店铺）。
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
