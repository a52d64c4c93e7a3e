/*
 * Data part of the room token response. It holds the room name, the live token, an admin flag that
 * is 1 for admins, and this user's own audio and video ban flags, all filled in by Gson.
 */
package com.android.smart.qndroid.net.model;

import com.talverio.android.user.bean.Base;

public class LiveRoomModel extends Base {
    private String roomName;
    private int isAdmin; //是否管理员，1:是
    private String liveToken;
    private int isBanAudio;
    private int isBanVideo;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public int getIsBanAudio() {
        return isBanAudio;
    }

    public int getIsBanVideo() {
        return isBanVideo;
    }
}
