package cn.dallafen.user.bean.jsonbean;

/** One shop news item. */
public class ShopNewsBean {
    private int id;
    private String name;
    private String title;
    private String subtitle;
    private String content;
    private String pic;
    private int checkId;
    private String checkTime;
    private boolean isDel;
    private String createTime;
    private int newsType;
    private long shopId;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public int getCheckId() {
        return checkId;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public boolean isDel() {
        return isDel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getNewsType() {
        return newsType;
    }

    public long getShopId() {
        return shopId;
    }

    public int getStatus() {
        return status;
    }
}
