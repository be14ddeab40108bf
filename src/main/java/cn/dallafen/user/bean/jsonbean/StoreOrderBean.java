/*
 * Holds a list of categories, each with its own nested list of brands; every value is read through
 * getters, and none can be changed here.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** The categories and brands of a store's quick order. */
public class StoreOrderBean {
    private List<Cate> cateList;

    public List<Cate> getCateList() {
        return cateList;
    }

    public static class Cate {
        private int id;
        private String name;
        /**
         * Each category holds its own Brand objects, so two categories can each contain a brand
         * with the same id as separate instances.
         */
        private List<Brand> brandList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Brand> getBrandList() {
            return brandList;
        }

        public static class Brand {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
