/*
 * Serializable data holder whose ten fields are all strings with plain getters and setters. A
 * nested City record carries the entries of city lists, and PinyinComparator orders City objects
 * by their sortLetters key.
 */
package com.garvorio.bean;

import java.io.Serializable;

/**
 * Every field is kept as text, so numeric-looking values must be parsed by the caller; the
 * accessors store and return whatever they get, null included.
 */
public class AppBean implements   Serializable {
    private String add_freight;
    private String min_amount;
    private String under_money;
    private String wd_max;
    private String wd_pd;
    private String min_freight;
    private String wd_min;
    private String emerg;
    private String wd_count;
    private String city;
    public  String getAdd_freight() {
        return add_freight;
    }

    public  void setAdd_freight(String add_freight) {
        this.add_freight = add_freight;
    }

    public  String getMin_amount() {
        return min_amount;
    }

    public  void setMin_amount(String min_amount) {
        this.min_amount = min_amount;
    }

    public  String getUnder_money() {
        return under_money;
    }

    public  void setUnder_money(String under_money) {
        this.under_money = under_money;
    }

    public  String getWd_max() {
        return wd_max;
    }

    public  void setWd_max(String wd_max) {
        this.wd_max = wd_max;
    }

    public  String getWd_pd() {
        return wd_pd;
    }

    public  void setWd_pd(String wd_pd) {
        this.wd_pd = wd_pd;
    }

    public  String getMin_freight() {
        return min_freight;
    }

    public  void setMin_freight(String min_freight) {
        this.min_freight = min_freight;
    }

    public  String getWd_min() {
        return wd_min;
    }

    public  void setWd_min(String wd_min) {
        this.wd_min = wd_min;
    }

    public  String getEmerg() {
        return emerg;
    }

    public  void setEmerg(String emerg) {
        this.emerg = emerg;
    }

    public  String getWd_count() {
        return wd_count;
    }

    public  void setWd_count(String wd_count) {
        this.wd_count = wd_count;
    }

    public  String getCity() {
        return city;
    }

    public  void setCity(String city) {
        this.city = city;
    }

    /**
     * Being static, a City holds no reference to an AppBean and serializes on its own; it
     * implements Serializable itself because the outer class's interface does not carry over to
     * it.
     */
    public static class City implements Serializable {
        private String code;
        private String text;
        private String id;
        private String oriText;
        /**
         * Ordering key read by PinyinComparator, where equal keys tie and a null key ties with
         * anything.
         */
        private String sortLetters;
        private String parentId;
        /**
         * Primitive fields default to 0 and false, so a City built without setters has hot 0,
         * showView 0 and openUp false.
         */
        private int hot;
        private int showView;
        private boolean openUp;

        public String getOriText() {
            return oriText;
        }

        public void setOriText(String oriText) {
            this.oriText = oriText;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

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

        /**
         * The boolean getter takes the is prefix of the bean convention, while its setter sits
         * further down.
         */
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
