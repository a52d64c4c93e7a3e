/*
 * Holds one notification as parsed from a server response: its status, read flag, times, executor
 * and copy lists, and a local selection flag. getHeadlist turns the executors into HeaderInfo
 * entries on demand and caches them, using getIdByChar to derive a small index from each name's
 * first character. setStatiusStr maps the status code to a label and a color on a given TextView.
 */
package com.cybelio.android.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.cybelio.android.R;
import com.cybelio.android.ui.me.msgnotify.HeaderInfo;
import com.google.gson.annotations.SerializedName;
import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class MessageNotifyModel extends Base {

    /**
     * The server sends read as an int; only the value 1 counts as read, and every other value
     * counts as unread.
     */
    public boolean isRead() {
        return read == 1;
    }

    private int status;
    // the route the app opens for this notification, sent under the key "android"
    @SerializedName("android")
    private String route;
    private int read;
    private String name;
    private long notificationId;
    private long startTime;
    private long endTime;
    private long finishTime;
    private ArrayList<CopyUserModel> executors ;
    private ArrayList<CopyUserModel> copys ;
    private boolean isCheck;
    private int value;
    private ArrayList<HeaderInfo> headlist;

    /**
     * The list is built on first use and then kept. An empty cached list is rebuilt on each call,
     * so a notification without executors gets a fresh empty list every time. Each executor yields
     * one HeaderInfo with its name, avatar and getIdByChar index.
     */
    public ArrayList<HeaderInfo> getHeadlist() {
        if (headlist==null||headlist.isEmpty()){
            headlist = new ArrayList<>();
            if (executors != null&&!executors.isEmpty()){
                headlist.clear();
                for (CopyUserModel executor : executors) {
                    HeaderInfo headerInfo = new HeaderInfo(executor.getName(), executor.getAvatar(), getIdByChar(executor.getName()));
                    headlist.add(headerInfo);
                }
            }
        }


        return headlist;
    }

    /**
     * Returns the first character's code modulo 4, so the result lies between 0 and 3; for
     * example, a name starting with 'A' (65) gives 1. A null or empty name gives 0.
     */
    private int getIdByChar(String name) {

        if (TextUtils.isEmpty(name)){
            return 0;
        }
        char[] charArray = name.toCharArray();
        return charArray[0]%4;

    }

    /**
     * Codes 100 to 105 each set a label, and only 103 switches the color to orange. Every other
     * code keeps green; an unknown code also leaves the label empty.
     */
    public void setStatiusStr(Context context,TextView tvStatius) {
        String label ="" ;
        int color = context.getResources().getColor(R.color.color_green);
        switch (status) {
            case 100:
                label="未开始";
                break;
            case 101:
                label = "进行中";
                break;
            case 102:
                label = "按时完成";
                color = context.getResources().getColor(R.color.color_green);
                break;
            case 103:
                label="逾期完成";
                color = context.getResources().getColor(R.color.color_orange);
                break;
            case 104:
                label="已关闭";
                break;
            case 105:
                label="已逾期";
                break;
        }
        tvStatius.setText(label);
        tvStatius.setTextColor(color);
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public ArrayList<CopyUserModel> getExecutors() {
        return executors;
    }

    public ArrayList<CopyUserModel> getCopys() {
        return copys;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public int getValue() {
        return value;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public String getRoute() {
        return route;
    }
}
