package cn.dallafen.user.activity;

/**
 * 团购列表中显示活动名称和起止时间（"yyyy-MM-dd HH:mm:ss"）的行。
 */
public class CollectTimeBean {
    private String name;
    private String startTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
