package cn.dallafen.user.bean;

import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.HomePageDownBean;

import java.util.List;

/**
 * Whole reply of the home "you may like" page: code and a page of goods.
 */
public class HomePageDownMoreBean extends BaseBean<HomePageDownMoreBean.Data> {
    public static class Data {
        private int total;
        private List<HomePageDownBean.HomePageDowmData.NewProducts> list;

        public int getTotal() {
            return total;
        }

        public List<HomePageDownBean.HomePageDowmData.NewProducts> getList() {
            return list;
        }
    }
}
