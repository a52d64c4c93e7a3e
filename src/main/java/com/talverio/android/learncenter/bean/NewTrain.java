/*
 * Describes a training system the user can join: id, name, status, time window, sign-up status,
 * lesson counts, last studied lesson and sub-phase, images, description and its MajorPhase list.
 * Two helpers build display values: a date range from the start and end times, and the first image
 * as a cover.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.DateTime;
import com.talverio.android.user.bean.Base;

import java.util.List;

//培训体系
public class NewTrain extends Base {
    ///体系id
    private long educationId;
    ///体系名称
    private String name;
    ///体系初始状态
    private int status;
    ///开始时间
    private long startTime;
    ///结束时间
    private long endTime;
    ///报名状态
    private int personStatus;
    ///所有课时数目
    private int lessonNumber;
    ///已学习课时数目
    private int learnLessonNumber;
    ///上次学习课时id
    private long lastEducationLessonId;
    ///上次学习课程名称
    private  String lastEducationLessonName;
    ///上次学习学段id
    private long lastEducationSubPhaseId;
    ///图片
    private List<String> images;
    ///说明
    private String description;
    ///体系阶段
    private List<MajorPhase> educationPhases;

    public String getDescription() {
        return description;
    }

    public String getUITrainDate() {
        // Both times go through DateTime.formatDate and are joined with a hyphen, so the text
        // format depends on that helper.
        return String.format("%s-%s", DateTime.formatDate(getStartTime()), DateTime.formatDate(getEndTime()));
    }

    public String getLastEducationLessonName() {
        return lastEducationLessonName;
    }

    public long getEducationId() {
        return educationId;
    }

    public String getName() {
        return name;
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

    public List<MajorPhase> getEducationPhases() {
        return educationPhases;
    }

    public int getPersonStatus() {
        return personStatus;
    }

    public int getLessonNumber() {
        return lessonNumber;
    }

    public int getLearnLessonNumber() {
        return learnLessonNumber;
    }

    /**
     * This id and getLastEducationSubPhaseId together point at where study last stopped.
     */
    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public long getLastEducationSubPhaseId() {
        return lastEducationSubPhaseId;
    }

    public String getTrainImage() {
        // Returns the first image, or null when the list is null or empty, so callers must handle
        // a missing cover.
        if (images != null && !images.isEmpty()) {
            return images.get(0);
        }
        return null;
    }
}
