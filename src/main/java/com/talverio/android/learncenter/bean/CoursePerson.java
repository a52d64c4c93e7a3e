/*
 * Summarizes one assigned learning project: id, name, images, sign-up window and a status code
 * from 100 to 103 that statusDesc maps to one of four Chinese labels.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

//学习项目内容
public class CoursePerson extends Base {
    //状态100-103对应的描述
    public static final String STATUS_DESC[] = {
            "未开始",
            "进行中",
            "已结束",
            "已取消"
    };
    ///项目分配id
    private long courseAssignmentId;
    ///当前状态，取值100-103
    private int status;
    ///报名时间，开始时间
    private long startTime;
    ///报名时间end
    private long endTime;
    ///名称
    private String name;
    ///图片地址
    private List<String> images;

    public String statusDesc() {
        // The range check comes first so status % 100 is always 0 to 3; e.g. 102 picks index 2,
        // and 0 or 104 return an empty string instead of indexing out of bounds.
        if (status >= 100 && status <= 103) {
            return STATUS_DESC[status % 100];
        }
        return "";
    }

    public long getCourseAssignmentId() {
        return courseAssignmentId;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }
}
