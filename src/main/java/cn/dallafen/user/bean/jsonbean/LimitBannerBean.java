/*
 * Holds an int id and an image string recImg; unlike several neighbouring beans, it does not
 * implement Serializable.
 */
package cn.dallafen.user.bean.jsonbean;

public class LimitBannerBean {

    /**
     * id : 5
     */

    private int id;
    private String recImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecImg() {
        return recImg;
    }

    public void setRecImg(String recImg) {
        this.recImg = recImg;
    }
}
