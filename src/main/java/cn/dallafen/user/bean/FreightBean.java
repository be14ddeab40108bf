package cn.dallafen.user.bean;

import cn.dallafen.user.base.BaseBean;

/**
 * Whole reply of the freight check: code, the freight for the order and a note to show.
 */
public class FreightBean extends BaseBean<FreightBean.Data> {
    public static class Data {
        private double freight;
        private String msg;

        public double getFreight() {
            return freight;
        }

        public String getMsg() {
            return msg;
        }
    }
}
