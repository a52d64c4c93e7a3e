/*
 * One participant as returned by the person-list endpoint: avatar, name, person id, admin flag and
 * ban flags. The fragment changes only the two ban flags, through their setters.
 */
package com.android.smart.qndroid.net.model;

import com.talverio.android.user.bean.Base;

public class LiveUserModel extends Base {
    private String avatar;
    private String name;
    private String personId;
    private int isAdmin;  //是否管理员，1:是
    private int isBanAudio;    //是否禁言
    private int isBanVideo;    // 是否禁言视频
    private int isBan;

    public LiveUserModel() {}

    /**
     * Leaves personId null and isAdmin 0, so the user counts as a non-admin.
     */
    public LiveUserModel(String avatar, String name, int isBanAudio, int isbanVideo) {
        this.avatar = avatar;
        this.name = name;
        this.isBanAudio = isBanAudio;
        this.isBanVideo = isbanVideo;
    }

    /**
     * Only the value 1 counts as admin. Any other value, including the default 0, does not.
     */
    public boolean isMadmin () {
        return isAdmin == 1;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPersonId() {
        return personId;
    }

    public int getIsBanAudio() {
        return isBanAudio;
    }

    public void setIsBanAudio(int isBanAudio) {
        this.isBanAudio = isBanAudio;
    }

    public int getIsBanVideo() {
        return isBanVideo;
    }

    public void setIsBanVideo(int isBanVideo) {
        this.isBanVideo = isBanVideo;
    }

    public int getIsBan() {
        return isBan;
    }
}
