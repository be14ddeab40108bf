/*
 * Holds five read-only values: an int id and four strings for venName, intro, address and servPic.
 * Nothing here sets them, so unfilled ones read as 0 or null.
 */
package cn.dallafen.user.bean.jsonbean;

/** A hardware vendor. */
public class VendorsBean {
    private int id;
    private String venName;
    private String intro;
    private String address;
    private String servPic;

    public int getId() {
        return id;
    }

    public String getVenName() {
        return venName;
    }

    public String getIntro() {
        return intro;
    }

    public String getAddress() {
        return address;
    }

    public String getServPic() {
        return servPic;
    }
}
