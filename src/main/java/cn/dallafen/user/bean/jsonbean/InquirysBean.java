/*
 * Holds an inquiry's id, title, content, images, counts and creation time; the same type serves
 * the list and the detail header, so a field change affects both.
 */
package cn.dallafen.user.bean.jsonbean;

/** A published inquiry: in the list and as the detail header. */
public class InquirysBean {
    private int id;
    private String title;
    private String content;
    private String images;
    private int counts;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImages() {
        return images;
    }

    public int getCounts() {
        return counts;
    }

    public String getCreateTime() {
        return createTime;
    }
}
