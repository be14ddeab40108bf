package cn.dallafen.user.bean;

import cn.dallafen.user.base.BaseBean;
import cn.dallafen.user.bean.jsonbean.HomePageUpBean;

import java.util.List;

/**
 * Whole reply of the group-buy activity list: code and a page of activities.
 */
public class CollectGoodZoneBean extends BaseBean<CollectGoodZoneBean.Data> {
    public static class Data {
        private int total;
        private List<HomePageUpBean.HomeData.FocusActivityList> list;

        public int getTotal() {
            return total;
        }

        public List<HomePageUpBean.HomeData.FocusActivityList> getList() {
            return list;
        }
    }
}
