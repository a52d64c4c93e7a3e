/*
 * Describes one lesson inside a learning phase: identity and order, type, schedule, speaker and
 * address, learn and sign-in state, feedback and realia ids, homework state and attachments.
 * Values come back as stored, and needFullLearn is the only method that turns a code into a
 * boolean. Only homeworkId and educationLessonId can be changed after loading.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class LessonPhase extends Base {
    //课时id
    private long educationLessonId;
    //学段id
    private long sectionId;
    //课时名称
    private String lessonName;
    //课件id
    private long dataId;
    //排序
    private int rank;
    //1实物课程，2录播课程，3直播课程
    private int lessonType;
    //课程名称
    private String name;
    //课程描述
    private String description;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    ///是否学习完成
    private int isLearn;
    ///可学
    private int isEnableLearn;
    ///讲师
    private String speakerName;
    ///地址
    private String address;
    ///是否已经签到
    private int isSign;
    ///签到状态
    private int signStatus;
    //反馈信息链接（图片）
    private List<Long> feedBackVidoeIds;
    //反馈信息链接（小视频）
    private long realiaVideoIds;
    //'图片链接（图片）'
    private List<Long> realiaMatterIds;
    ///作业id
    private long homeworkId;
    ///作业状态0未交，1已交
    private int homeworkStatus;
    ///作业打分状态0未打分，1已打分
    private int homeworkScore;
    //'附件(JSON)'
    private List<Accessory> accessory;
    /**
     * Read only by needFullLearn, where 1 means the lesson must be studied in full.
     */
    private int videoStudyStatus;
    //直播开始时间
    private long liveStartTime;
    //直播结束时间
    private long liveEndTime;


    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public int getHomeworkScore() {
        return homeworkScore;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    /**
     * The two setters in this class cover homeworkId and educationLessonId; every other field
     * keeps its loaded value.
     */
    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getDescription() {
        return description;
    }

    /**
     * List getters return the stored list itself, null if the data never filled it.
     */
    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public List<Accessory> getAccessory() {
        return accessory;
    }

    /**
     * startTime and endTime are strings returned exactly as stored, whereas liveStartTime and
     * liveEndTime are longs.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A single long, unlike the list-typed feedBackVidoeIds and realiaMatterIds.
     */
    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public String getName() {
        return name;
    }

    /**
     * Any videoStudyStatus other than 1, including an absent 0, returns false.
     */
    public boolean needFullLearn() {
        return videoStudyStatus == 1;
    }

    public long getEducationLessonId() {
        return educationLessonId;
    }

    public void setEducationLessonId(long educationLessonId) {
        this.educationLessonId = educationLessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getLessonName() {
        return lessonName;
    }

    public long getDataId() {
        return dataId;
    }

    public int getRank() {
        return rank;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    /**
     * Returns the raw sign code; this class has no boolean helper for it.
     */
    public int getIsSign() {
        return isSign;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }
}
