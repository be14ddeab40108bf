package cn.dallafen.user.base;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a list reply (the data of a BaseBean): the items of the page and the total number
 * of items over all pages.
 */
public class BaseListBean<T> implements Serializable {

    private int total;
    private List<T> list;

    public int getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}
