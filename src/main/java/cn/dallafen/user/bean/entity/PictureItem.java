package cn.dallafen.user.bean.entity;

/**
 * 一张已选图片；path 为 null 时是“添加图片”格。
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
