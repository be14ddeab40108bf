/*
 * Serializable wrapper for one list of GoodslistBean entries; the getter returns the stored list
 * itself, not a copy.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;
import java.util.List;

public class CommodityGoodsBean implements Serializable {


    private List<GoodslistBean> list;

    public List<GoodslistBean> getList() {
        return list;
    }

    public void setList(List<GoodslistBean> list) {
        this.list = list;
    }

}
