package cn.dallafen.user.bean;

/**
 * Brands picked in the brand pop-up: ids joined by ",", names by "/".
 */
public class SelectBrandResult {
    private String ids;
    private String names;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }
}
