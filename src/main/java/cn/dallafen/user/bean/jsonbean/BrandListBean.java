/*
 * Holds a category's brands for the filter; each entry has id, name and logo from the reply, plus
 * a choice flag that only setChoice changes.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/**
 * The brands of a category for the brand filter.
 */
public class BrandListBean {
    private List<BrandList> brandList;

    public List<BrandList> getBrandList() {
        return brandList;
    }

    public static class BrandList {
        /**
         * Boxed Long, so getId returns null when the reply has no id, and unboxing that to long
         * throws.
         */
        private Long id;
        private String name;
        private String logo;
        private boolean choice;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
