/*
 * One grid row: a user id, that user's model, and the RTC tracks to render. Any track list passed
 * in is stored as the same reference. isRest and dispose are plain flags with setters. In the
 * fragment, isRest 1 hides the row's cell.
 */
package com.android.smart.qndroid.net.model;

import com.qiniu.droid.rtc.QNTrackInfo;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class MyLiveData extends Base {
    private String userId;
    private boolean isMine;
    /**
     * Defaults to 0, and neither constructor sets it, so new rows are visible until setIsRest(1).
     */
    private int isRest;
    private int dispose;
    private LiveUserModel userInfo;
    private List<QNTrackInfo> trackList;

    public MyLiveData(boolean isMine, String userId, LiveUserModel userInfo, List<QNTrackInfo> trackList) {
        this.userId = userId;
        this.trackList = trackList;
        this.userInfo = userInfo;
        this.isMine = isMine;
    }

    /**
     * Leaves isMine false, isRest 0 and dispose 0.
     */
    public MyLiveData(String userId, LiveUserModel userInfo, List<QNTrackInfo> trackList) {
        this.trackList = trackList;
        this.userInfo = userInfo;
        this.userId = userId;
    }

    public boolean isMine() {
        return isMine;
    }

    public int getIsRest() {
        return isRest;
    }

    public void setIsRest(int isRest) {
        this.isRest = isRest;
    }

    public int getDispose() {
        return dispose;
    }

    public void setDispose(int dispose) {
        this.dispose = dispose;
    }

    public String getUserId() {
        return userId;
    }

    public List<QNTrackInfo> getTrackList() {
        return trackList;
    }

    /**
     * Replaces the whole list reference. The fragment calls this with the same list it puts into
     * its shared map.
     */
    public void setTrackList(List<QNTrackInfo> trackList) {
        this.trackList = trackList;
    }

    public LiveUserModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LiveUserModel userInfo) {
        this.userInfo = userInfo;
    }
}
