package cn.dallafen.user.bean;

/**
 * 运费查询的完整返回：code、订单运费和提示文字。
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
