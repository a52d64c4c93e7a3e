/*
 * Holds one lesson-plan activity as read from a response. Its getters normalise two fields: the
 * description never comes back null, and the lock flag becomes a plain boolean.
 */
package com.talverio.android.electroniclesson.bean;

import android.text.TextUtils;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

/**
 * <p>
 * describe：电子教案活动
 * </p>
 */
public class ElecPlanActBean extends Base {
    private String h5;
    private ArrayList<String> images;
    private String info;
    private Integer isLock;
    private String name;
    private long tPActivityId;
    private String teachCatalogueName;

    public String getH5() {
        return h5;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public long gettPActivityId() {
        return tPActivityId;
    }

    public String getTeachCatalogueName() {
        return teachCatalogueName;
    }

    public String getInfo() {
        // Null and empty both give an empty string, so a caller can set the result on a view
        // without checking for null.
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        return info;
    }

    public boolean isLock() {
        // Only the exact value 1 means locked. A missing value (null) or any other number reads as
        // unlocked.
        return isLock != null && isLock == 1;
    }
}
