package cn.dallafen.user.activity.newbase;

/**
 * 回放列表中的一场直播。type：1 未开始，2 直播中，3 可回放。
 */
public class LiveDetailsBean {
    private int id;
    private String name;
    private String indexPic;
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
