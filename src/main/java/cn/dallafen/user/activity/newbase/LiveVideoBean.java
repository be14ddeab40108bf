/*
 * Serializable holder for a live video: the user's avatar, an RTMP play URL and a nested details
 * object, each read and written through plain getters and setters.
 */
package cn.dallafen.user.activity.newbase;

import java.io.Serializable;

public class LiveVideoBean implements Serializable {
    /**
     * Unlike the other fields, this name starts with a capital letter, so any mapping by field
     * name sees exactly this spelling.
     */
    private String LiveVideoUserAvatar;
    private String RTMPPlayURL;
    private LiveVideoDetailsBean liveVideo;

    public LiveVideoDetailsBean getLiveVideo() {
        return liveVideo;
    }

    public void setLiveVideo(LiveVideoDetailsBean liveVideo) {
        this.liveVideo = liveVideo;
    }

    public String getLiveVideoUserAvatar() {
        return LiveVideoUserAvatar;
    }

    public void setLiveVideoUserAvatar(String liveVideoUserAvatar) {
        LiveVideoUserAvatar = liveVideoUserAvatar;
    }

    public String getRTMPPlayURL() {
        return RTMPPlayURL;
    }

    public void setRTMPPlayURL(String RTMPPlayURL) {
        this.RTMPPlayURL = RTMPPlayURL;
    }
}
