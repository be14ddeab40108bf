/*
 * Describes one category by id, name, level and parent, with its spec list, brand list and a
 * single colors string. id, name and specList can be replaced through setters, while level,
 * parent, brandList and colors are read-only here. The nested BrandList and SpecList each carry a
 * selection flag with a setter, so a list of them can record which entries are picked.
 */
package cn.dallafen.user.bean.jsonbean;

import java.util.List;

/** A category with its brands, specs and colours. */
public class SortBean {
    private int id;
    private String name;
    private int level;
    private int parent;
    private List<SpecList> specList;
    private List<BrandList> brandList;
    /**
     * colors is one String, not a list; nothing in this class splits it into separate colours.
     */
    private String colors;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public int getParent() {
        return parent;
    }

    public List<SpecList> getSpecList() {
        return specList;
    }

    public void setSpecList(List<SpecList> specList) {
        this.specList = specList;
    }

    public List<BrandList> getBrandList() {
        return brandList;
    }

    public String getColors() {
        return colors;
    }

    public static class BrandList {
        private int id;
        private String name;
        /**
         * The flag is spelled isselcet, and its accessors isselcet() and setIsselcet() follow that
         * spelling; renaming any of them changes what every caller must write.
         */
        private boolean isselcet;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isselcet() {
            return isselcet;
        }

        public void setIsselcet(boolean isselcet) {
            this.isselcet = isselcet;
        }
    }

    /**
     * This SpecList is separate from ShopHomeBean.SortBean.SpecList, which has the same fields but
     * no setters.
     */
    public static class SpecList {
        private int id;
        private String name;
        private boolean isselect;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
