/*
 * Serializable configuration record whose values are all Strings, including ones the sample shows
 * as numbers, such as wd_max of 20000 and wd_count of 9. Callers must parse them before doing
 * arithmetic; Integer.parseInt on a null or non-numeric value throws NumberFormatException. The
 * city list is held as one String rather than as City objects. The nested City class describes one
 * entry with code, text, id and hot, plus extra fields that are not in the sample.
 */
package cn.dallafen.user.bean.jsonbean;

import java.io.Serializable;

public class AppBean implements Serializable {

    /**
     * add_freight : 50
     * min_amount : 200
     * under_money : 80
     * wd_max : 20000
     * wd_pd : 0
     * min_freight : 15
     * wd_min : 100
     * emerg : 200
     * wd_count : 9
     * city : [{"code":"330681","text":"诸暨市","id":"c5d8d490ae1944b9a6a8cd2835cf26ad","hot":0},{"code":"330683","text":"嵊州市","id":"59ef5fa0565b446a83f6dc1fb7be98d8","hot":0},{"code":"330604","text":"上虞区","id":"386cf0a19d87488da83675dc56f76a3b","hot":0},{"code":"330624","text":"新昌县","id":"5a9555c7f79846e883de490fb99e734e","hot":0}]
     */

    private String add_freight;
    private String min_amount;
    private String under_money;
    private String wd_max;
    private String wd_pd;
    private String min_freight;
    private String wd_min;
    private String emerg;
    private String wd_count;
    /**
     * Kept as a single String; this class does not split it into City entries, so a caller that
     * needs them has to parse it.
     */
    private String city;


    public String getAdd_freight() {
        return add_freight;
    }

    public void setAdd_freight(String add_freight) {
        this.add_freight = add_freight;
    }

    public String getMin_amount() {
        return min_amount;
    }

    public void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public String getUnder_money() {
        return under_money;
    }

    public void setUnder_money(String under_money) {
        this.under_money = under_money;
    }

    public String getWd_max() {
        return wd_max;
    }

    public void setWd_max(String wd_max) {
        this.wd_max = wd_max;
    }

    public String getWd_pd() {
        return wd_pd;
    }

    public void setWd_pd(String wd_pd) {
        this.wd_pd = wd_pd;
    }

    public String getMin_freight() {
        return min_freight;
    }

    public void setMin_freight(String min_freight) {
        this.min_freight = min_freight;
    }

    public String getWd_min() {
        return wd_min;
    }

    public void setWd_min(String wd_min) {
        this.wd_min = wd_min;
    }

    public String getEmerg() {
        return emerg;
    }

    public void setEmerg(String emerg) {
        this.emerg = emerg;
    }

    public String getWd_count() {
        return wd_count;
    }

    public void setWd_count(String wd_count) {
        this.wd_count = wd_count;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Static nested and Serializable on its own, so City values can be created and passed around
     * without an AppBean.
     */
    public static class City implements Serializable {
        /**
         * code : 330681
         * text : 诸暨市
         * id : c5d8d490ae1944b9a6a8cd2835cf26ad
         * hot : 0
         */

        private String code;
        private String text;
        private String id;
        /**
         * hot is 0 for every sample entry; because it is an int, an absent value also reads as 0.
         */
        private int hot;
        /**
         * openUp, showView and parentId do not appear in the sample entry; they start as false, 0
         * and null until their setters run.
         */
        private boolean openUp;
        private int showView;
        private String parentId;

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public boolean isOpenUp() {
            return openUp;
        }

        public int getShowView() {
            return showView;
        }

        public void setShowView(int showView) {
            this.showView = showView;
        }

        public void setOpenUp(boolean openUp) {
            this.openUp = openUp;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
