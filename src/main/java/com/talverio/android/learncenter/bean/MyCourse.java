/*
 * Describes a course assigned to the user: ids, status codes, name, images, time window, total and
 * learned class-hour counts, catalog tree, summary and certificate id. allotStatusDesc turns an
 * allotment status from 100 to 103 into one of four Chinese labels.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

//我的课程
public class MyCourse extends Base {
    ///配置状态100-103对应的描述
    public static final String ALLOTSTATUS_DESC[] = {
            "未开始",
            "进行中",
            "已结束",
            "已取消"
    };
    private long coursePersonId;
    ///项目状态
    private int status;
    ///课程名称
    private String name;
    ///配置状态，取值100-103
    private int allotStatus;
    ///最后一个学习的课时id
    private long lastEducationLessonId;
    ///结束时间
    private long endTime;
    ///开始时间
    private long startTime;
    ///课程图片
    private List<String> images;
    ///课时总数
    private int classHourNumber;
    ///已学课时
    private int classHourLearn;
    ///课程目录
    private List<CourseCatalog> courseCatalogs;
    ///简介
    private String summary;
    ///证书ID(表示已获得)
    private long certificateId;

    public String allotStatusDesc() {
        // The range check keeps allotStatus % 100 between 0 and 3; e.g. 101 gives 进行中, and any
        // other value, including an absent 0, gives an empty string.
        if (allotStatus >= 100 && allotStatus <= 103) {
            return ALLOTSTATUS_DESC[allotStatus % 100];
        }
        return "";
    }

    public long getCoursePersonId() {
        return coursePersonId;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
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

    public int getAllotStatus() {
        return allotStatus;
    }

    public int getClassHourLearn() {
        return classHourLearn;
    }

    public String getName() {
        return name;
    }

    public List<String> getImages() {
        return images;
    }

    public int getClassHourNumber() {
        return classHourNumber;
    }

    /**
     * Returns the stored catalog list itself, null if the data never filled it.
     */
    public List<CourseCatalog> getCourseCatalogs() {
        return courseCatalogs;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * A non-zero id marks the certificate as earned; the field reads 0 when no id was filled.
     */
    public long getCertificateId() {
        return certificateId;
    }
}
