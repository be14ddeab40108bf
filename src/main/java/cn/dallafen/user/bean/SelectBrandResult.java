package cn.dallafen.user.bean;

/**
 * 品牌弹窗选中的品牌：id 以 "," 连接，名称以 "/" 连接。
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
