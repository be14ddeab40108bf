package cn.dallafen.user.bean;

/**
 * Whole reply of the address check: whether the address can be chosen, and why not.
 */
public class ChooseAddrBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean ok;
        private String showMsg;

        public boolean isOk() {
            return ok;
        }

        public String getShowMsg() {
            return showMsg;
        }
    }
}
