package cn.dallafen.user.rongyun.model;

import java.io.Serializable;

/**
 * A live room as the screens open it: the live video's id (the chat room id), its name, the
 * anchor's avatar as the cover, the anchor's user id, and the live video's type (2: live).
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
