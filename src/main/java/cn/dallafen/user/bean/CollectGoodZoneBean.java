package cn.dallafen.user.bean;

import cn.dallafen.user.bean.jsonbean.HomePageUpBean;

import java.util.List;

/**
 * 团购活动列表的完整返回：code 和一页活动。
 */
public class CollectGoodZoneBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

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
