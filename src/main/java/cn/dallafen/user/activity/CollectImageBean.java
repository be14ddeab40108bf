package cn.dallafen.user.activity;

/**
 * Group-buy list row showing one activity's banner image.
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
