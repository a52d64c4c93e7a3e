/*
 * Holds one row of the training phase list, which is a major phase, sub phase or lesson told apart
 * by phaseType. NewTrainPhaseFragment builds each row through one of the constructors. It copies
 * lesson-only state such as learn flags, sign requirement, homework result and live times onto
 * lesson rows, and flips isExpand when a sub phase row is collapsed or expanded.
 */
package com.talverio.android.learncenter.ui.v2;

import com.smart.android.utils.DateTime;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class Phase extends Base {
    private String name;
    private long id;
    private String desc;
    private long homeworkId;
    private long endTime;
    private long startTime;
    /**
     * For lesson rows this holds the lesson type code. The fragment passes 0 for major and sub
     * rows.
     */
    private int type;
    private int phaseType = 0;// 0主阶段 1子阶段 2课程
    private int status;
    private int isLearn;
    private int isEnableLearn;
    /**
     * Rows default to expanded, so rows never given setExpand, such as major and lesson rows,
     * report true.
     */
    private boolean isExpand = true;
    private boolean last;
    /**
     * Every lesson row gets the train's last lesson id, which lets a row compare it with its own
     * id.
     */
    private long lastEducationLessonId;
    /**
     * Lesson times are kept as strings here, separate from the long startTime and endTime used by
     * getUITime.
     */
    private String startTimeForLesson;
    private String endTimeForLesson;
    private int isNeedSign;
    private List<Long> realiaMatterIds;
    private List<Long> feedBackVidoeIds;
    private int homeworkStatus;
    private int homeworkScore;
    private long liveStartTime;
    private long liveEndTime;

    public long getHomeworkId() {
        return homeworkId;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveEndTime(long liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public void setHomeworkStatus(int homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public int getHomeworkScore() {
        return homeworkScore;
    }

    public void setHomeworkScore(int homeworkScore) {
        this.homeworkScore = homeworkScore;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setIsNeedSign(int isNeedSign) {
        this.isNeedSign = isNeedSign;
    }

    /**
     * Only the value 1 counts as needing sign-in. Any other value returns false.
     */
    public boolean isNeedSign() {
        return isNeedSign == 1;
    }

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public void setRealiaMatterIds(List<Long> realiaMatterIds) {
        this.realiaMatterIds = realiaMatterIds;
    }

    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public void setFeedBackVidoeIds(List<Long> feedBackVidoeIds) {
        this.feedBackVidoeIds = feedBackVidoeIds;
    }

    /**
     * Leaves type and phaseType at 0, so a row built only with this constructor is treated as a
     * major phase.
     */
    public Phase(String name, long id, long startTime, long endTime) {
        this.name = name;
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Phase(String name, long id, long startTime, long endTime, int type, int phaseType, int status) {
        this(name, id, startTime, endTime);
        this.type = type;
        this.phaseType = phaseType;
        this.status = status;
    }

    /**
     * homeworkId comes third, before the times, unlike the seven-argument form. Swapping these
     * arguments would silently misplace the values.
     */
    public Phase(String name, long id, long homeworkId, long startTime, long endTime, int type, int phaseType, int status) {
        this(name, id, startTime, endTime);
        this.type = type;
        this.phaseType = phaseType;
        this.status = status;
        this.homeworkId = homeworkId;
    }

    public String getEndTimeForLesson() {
        return endTimeForLesson;
    }

    public void setEndTimeForLesson(String endTimeForLesson) {
        this.endTimeForLesson = endTimeForLesson;
    }

    public String getStartTimeForLesson() {
        return startTimeForLesson;
    }

    public void setStartTimeForLesson(String startTimeForLesson) {
        this.startTimeForLesson = startTimeForLesson;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public void setIsLearn(int isLearn) {
        this.isLearn = isLearn;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    public void setIsEnableLearn(int isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    /**
     * Returns the start and end as two MM/dd dates joined by a hyphen.
     */
    public String getUITime() {
        return new DateTime(startTime).format("MM/dd") + "-" + new DateTime(endTime).format("MM/dd");
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getPhaseType() {
        return phaseType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
