/*
 * Response wrapper with an int code, a msg string and a data object that holds two lists of
 * strings. The getters hand back the stored lists themselves, so any change a caller makes shows
 * up in this object.
 */
package cn.dallafen.user.bean;

import java.util.List;

public class OrderEvalutionBean {

    /**
     * code : 0
     * data : {"driverEvaluateUp":[],"driverEvaluateDown":[]}
     */

    private int code;
    private OrderEvaData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OrderEvaData getData() {
        return data;
    }

    public void setData(OrderEvaData data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. In the sample both lists are
     * empty arrays, and either field stays null until it is set.
     */
    public static class OrderEvaData {
        private List<String> driverEvaluateUp;
        private List<String> driverEvaluateDown;

        public List<String> getDriverEvaluateUp() {
            return driverEvaluateUp;
        }

        public void setDriverEvaluateUp(List<String> driverEvaluateUp) {
            this.driverEvaluateUp = driverEvaluateUp;
        }

        public List<String> getDriverEvaluateDown() {
            return driverEvaluateDown;
        }

        public void setDriverEvaluateDown(List<String> driverEvaluateDown) {
            this.driverEvaluateDown = driverEvaluateDown;
        }
    }
}
