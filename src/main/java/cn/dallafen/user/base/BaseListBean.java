package cn.dallafen.user.base;

import java.io.Serializable;
import java.util.List;

/**
 * 列表返回的一页（BaseBean 的 data）：本页条目和总条数。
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
