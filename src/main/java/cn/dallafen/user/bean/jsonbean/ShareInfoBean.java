/*
 * Holds four strings, link, image, title and desc, behind getters only; nothing here sets them, so
 * any one left unfilled reads back as null.
 */
package cn.dallafen.user.bean.jsonbean;

/** What a shop page shares. */
public class ShareInfoBean {
    private String link;
    private String image;
    private String title;
    private String desc;

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
