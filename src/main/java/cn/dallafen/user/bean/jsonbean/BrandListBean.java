package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/**
 * 品牌筛选用的某分类的品牌。
 */
public class BrandListBean {
    private List<BrandList> brandList;

    public List<BrandList> getBrandList() {
        return brandList;
    }

    public static class BrandList {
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
