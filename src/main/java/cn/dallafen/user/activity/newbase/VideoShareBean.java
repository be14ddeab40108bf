/*
 * Serializable set of four strings for sharing a video: a name, a description, a link URL and a
 * picture. Each has a plain getter and setter with no checks, so any of them may be null until it
 * is set.
 */
package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

public class VideoShareBean implements Serializable {


    private String name;
    private String desc;
    private String shareLinkUrl;
    private String sharePic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }



    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

}
