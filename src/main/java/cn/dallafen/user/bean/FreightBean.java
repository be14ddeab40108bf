package cn.dallafen.user.bean;

/**
 * Whole reply of the freight check: code, the freight for the order and a note to show.
 */
public class FreightBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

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
