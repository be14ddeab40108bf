package cn.dallafen.user.activity;

/**
 * 团购列表中显示活动横幅图片的行。
 */
public class CollectImageBean {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
