package cn.dallafen.user.bean;

/**
 * 地址校验的完整返回：地址能否选用，不能时的原因。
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
