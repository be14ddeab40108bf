/*
 * Holds one live show as parsed from a reply. It has getters only, so its fields are set by
 * reflection, and absent keys are left 0 or null.
 */
package cn.dallafen.user.activity.newbase;

/**
 * One live show in the replay list. type: 1 not started, 2 live, 3 replay ready.
 */
public class LiveDetailsBean {
    private int id;
    private String name;
    private String indexPic;
    /**
     * type is an Integer, so it is null when absent, and unboxing it then throws
     * NullPointerException.
     */
    private Integer type;
    private String startTime;
    private String endTime;
    private String backVideoUrl;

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

    public String getBackVideoUrl() {
        return backVideoUrl;
    }
}
