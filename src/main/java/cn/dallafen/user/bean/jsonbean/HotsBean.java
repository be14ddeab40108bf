/*
 * Holds a total and one page of HomeBean.Product items, which are ProductBean under a home-page
 * name.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** One page of hot goods. */
public class HotsBean {
    private int total;
    private List<HomeBean.Product> list;

    public int getTotal() {
        return total;
    }

    public List<HomeBean.Product> getList() {
        return list;
    }
}
