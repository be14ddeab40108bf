/*
 * Holds one live-list entry with the same fields as LiveDetailsBean minus the replay URL. Only
 * getters exist, so the values come from reflection-based parsing.
 */
package cn.dallafen.user.activity.newbase;

/**
 * One live show in the live list. type: 1 not started, 2 live, 3 replay.
 */
public class LiveListDetailsBean {
    private int id;
    private String name;
    private String indexPic;
    /**
     * type is a nullable Integer, so compare it with equals rather than unboxing it.
     */
    private Integer type;
    private String startTime;
    private String endTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public Integer getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
