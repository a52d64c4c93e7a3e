/*
 * Describes one question category with its id, its name and the activity id it belongs to. Unlike
 * the other beans it is mutable, so a list can toggle its checked state and reassign its name or
 * activity id.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

/**
 * <p>
 * 问题分类
 * </p>
 */
public class IssueCategoryBean extends Base {
    private boolean isChecked;
    private long issueCategoryId;
    private String name;
    private long tPActivityId;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public long getIssueCategoryId() {
        return issueCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long gettPActivityId() {
        return tPActivityId;
    }

    public void settPActivityId(long tPActivityId) {
        this.tPActivityId = tPActivityId;
    }
}
