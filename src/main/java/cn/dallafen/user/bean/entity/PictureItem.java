package cn.dallafen.user.bean.entity;

/**
 * One picked picture; a null path is the "add picture" cell.
 */
public class PictureItem {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
