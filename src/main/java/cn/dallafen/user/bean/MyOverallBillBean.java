/*
 * Carries the reply of the user's inquiry list: a code and one page of inquiries, each with its
 * id, orderNum and orderName. Nothing here checks the code before data is read.
 */
package cn.dallafen.user.bean;

import java.util.List;

/**
 * Whole reply of the user's inquiry list: code and a page of inquiries.
 */
public class MyOverallBillBean {
    private int code;
    private MyOverallBillData data;

    public int getCode() {
        return code;
    }

    public MyOverallBillData getData() {
        return data;
    }

    public static class MyOverallBillData {
        /**
         * May be larger than the size of list, since list holds a single page of the inquiries.
         */
        private int total;
        private List<MyOverallBean> list;

        public int getTotal() {
            return total;
        }

        public List<MyOverallBean> getList() {
            return list;
        }

        public static class MyOverallBean {
            private int id;
            private String orderNum;
            private String orderName;

            public int getId() {
                return id;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getOrderName() {
                return orderName;
            }
        }
    }
}
