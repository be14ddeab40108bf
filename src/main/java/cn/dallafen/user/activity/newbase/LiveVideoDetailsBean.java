package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

/**
 * LiveVideoBean 返回里的直播。type 为文字："1" 未开始，"2" 直播中，"3" 回放。
 */
public class LiveVideoDetailsBean implements Serializable {
    private int id;
    private int userId;
    private String name;
    private String desc;
    private String type;
    private String shareLinkUrl;
    private String sharePic;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public String getSharePic() {
        return sharePic;
    }
}
