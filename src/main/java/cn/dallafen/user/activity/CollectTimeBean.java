package cn.dallafen.user.activity;

/**
 * Group-buy list row with an activity's name and its start and end times ("yyyy-MM-dd HH:mm:ss").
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
