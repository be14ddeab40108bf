package cn.dallafen.user.bean.jsonbean;

/** 一条积分流水。 */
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
