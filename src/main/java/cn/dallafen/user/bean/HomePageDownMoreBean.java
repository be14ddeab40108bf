package cn.dallafen.user.bean;

import cn.dallafen.user.bean.jsonbean.HomePageDownBean;

import java.util.List;

/**
 * 首页“猜你喜欢”的完整返回：code 和一页商品。
 */
public class HomePageDownMoreBean {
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
        private List<HomePageDownBean.HomePageDowmData.NewProducts> list;

        public int getTotal() {
            return total;
        }

        public List<HomePageDownBean.HomePageDowmData.NewProducts> getList() {
            return list;
        }
    }
}
