/*
 * Holds five read-only values: the ints id and years, and strings for realname, exper and selfPic.
 * With no setters, unfilled fields stay 0 or null.
 */
package cn.dallafen.user.bean.jsonbean;

/** A worker. */
public class WorkerBean {
    private int id;
    private String realname;
    private String exper;
    private int years;
    private String selfPic;

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getExper() {
        return exper;
    }

    public int getYears() {
        return years;
    }

    public String getSelfPic() {
        return selfPic;
    }
}
