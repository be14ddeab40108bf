/*
 * Records one points movement as a source string, a time string and an int number, each returned
 * unchanged.
 */
package cn.dallafen.user.bean.jsonbean;

/** One points movement. */
public class PointBean {
    private String source;
    private String createTime;
    private int number;

    public String getSource() {
        return source;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNumber() {
        return number;
    }
}
