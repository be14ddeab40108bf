/*
 * Holds six read-only values: the ints id and number, and strings for title, workType, descr and
 * image. There are no setters, so a field missing from the filled data stays 0 or null.
 */
package cn.dallafen.user.bean.jsonbean;

/** A job post. */
public class WorkBean {
    private int id;
    private String title;
    private String workType;
    private String descr;
    private int number;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkType() {
        return workType;
    }

    public String getDescr() {
        return descr;
    }

    public int getNumber() {
        return number;
    }

    public String getImage() {
        return image;
    }
}
