package cn.dallafen.user.rongyun.model;

import java.io.Serializable;

/**
 * 页面打开的直播间：直播视频 id（即聊天室 id）、名称、主播头像作封面、主播用户 id、视频类型（2 直播）。
 */
public class ChatroomInfo implements Serializable {

    private String roomId;
    private String roomName;
    private String cover;
    private String pubUserId;
    private int type;

    public ChatroomInfo(String roomId, String roomName, String cover, String pubUserId, int type) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.cover = cover;
        this.pubUserId = pubUserId;
        this.type = type;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCover() {
        return cover;
    }

    public String getPubUserId() {
        return pubUserId;
    }

    public int getType() {
        return type;
    }
}
