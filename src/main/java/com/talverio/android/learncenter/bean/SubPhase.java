/*
 * Describes one sub-phase of study: its id, name, start and end times, its LessonPhase list, and
 * counts of total and finished lessons. Every member is read through a getter, and nothing here
 * computes from them.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class SubPhase extends Base {

    private  List<LessonPhase> educationLessons;
    private int educationSubPhaseId;
    private long startTime;
    private long endTime;
    private String name;
    private int lessonNumber;//阶段课程数
    private int learnLessonNumber;//阶段已学完课程数

    public List<LessonPhase> getEducationLessons() {
        return educationLessons;
    }

    public int getEducationSubPhaseId() {
        return educationSubPhaseId;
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

    public int getLessonNumber() {
        return lessonNumber;
    }

    public int getLearnLessonNumber() {
        return learnLessonNumber;
    }
}
