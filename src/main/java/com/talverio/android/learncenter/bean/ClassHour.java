/*
 * Describes one class hour in a course catalog: its type, learn and enable flags, schedule,
 * sign-in, homework, attachments and description. Most values are returned as raw codes, while
 * isCanSign and needFullLearn each turn one code into a boolean. Name, indexStr, isCat and
 * lastEducationLessonId have setters, so callers can change them after loading.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class ClassHour extends Base {
    ///课时id
    private long classHourId;
    ///课时名称
    private String name;
    ///类型:1视频，2文档，3直播课，4考试，
    private int type;
    ///学习完成状态1完成0未完成
    private int isLearn;
    ///学习使能状态1可学习，0不可学习
    private int isEnableLearn;
    ///当前配置资源可学习时长
    private long lastVideoTime;
    ///0课时，数字章列表（包含课程结构，课时内容）
    private boolean isCat;
    ///最后课时id
    private long lastEducationLessonId;
    ///开始时间
    private long startTime;
    ///结束时间
    private long endTime;
    ///反馈信息
    private List<Long> feedBackVidoeIds;
    ///实物信息
    private List<Long> realiaMatterIds;
    /// 是否可签到 1：可签到但未签到 2：可签到已签到(看此字段)
    private int isSign;
    ///0未交：1已交
    private int homeworkStatus;
    ///0未打分，1已打分
    private int homeworkScore;
    /// 答题课时的id
    private long dataId;
    /**
     * A single long, unlike the list-typed feedBackVidoeIds and realiaMatterIds.
     */
    private long realiaVideoIds;
    private long homeworkId;
    ///教室
    private String site;
    ///讲师
    private String speakerName;
    ///签到状态，1：提前签到，2：按时签到，3：迟到，5：未签（4是空缺，系统尚未定义）；（1,2,3录制课时为播放中记录签到，4,5线下课时为考勤签到）
    private int signStatus;
    ///附件
    private List<Accessory> accessory;
    ///描述
    private String description;
    ///为1时需完整学习
    private int videoStudyStatus;
    ///当前课时进度
    private String indexStr;

    public String getIndexStr() {
        return indexStr;
    }

    /**
     * The four setters in this class cover indexStr, name, isCat and lastEducationLessonId; every
     * other field keeps the value the object was filled with.
     */
    public void setIndexStr(String indexStr) {
        this.indexStr = indexStr;
    }

    /**
     * True only for isSign 1, meaning signing is allowed but not done yet; 2 (already signed) and
     * 0 both give false, so use getIsSign to tell them apart.
     */
    public boolean isCanSign() {
        return isSign == 1;
    }

    /**
     * Only videoStudyStatus 1 demands full study; 0, the default when absent, and any other value
     * return false.
     */
    public boolean needFullLearn() {
        return videoStudyStatus == 1;
    }

    public long getClassHourId() {
        return classHourId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getIsLearn() {
        return isLearn;
    }

    public int getIsEnableLearn() {
        return isEnableLearn;
    }

    public boolean isCat() {
        return isCat;
    }

    public void setCat(boolean cat) {
        isCat = cat;
    }

    public long getLastEducationLessonId() {
        return lastEducationLessonId;
    }

    public void setLastEducationLessonId(long lastEducationLessonId) {
        this.lastEducationLessonId = lastEducationLessonId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The list getters return the stored list itself, which stays null if the data never filled
     * it, so check before iterating.
     */
    public List<Long> getFeedBackVidoeIds() {
        return feedBackVidoeIds;
    }

    public List<Long> getRealiaMatterIds() {
        return realiaMatterIds;
    }

    /**
     * Returns the raw code, so callers can tell 1 (can sign) from 2 (signed), which isCanSign
     * merges with the other cases.
     */
    public int getIsSign() {
        return isSign;
    }

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public int getHomeworkScore() {
        return homeworkScore;
    }

    public long getDataId() {
        return dataId;
    }

    public long getRealiaVideoIds() {
        return realiaVideoIds;
    }

    public long getHomeworkId() {
        return homeworkId;
    }

    public String getSite() {
        return site;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public List<Accessory> getAccessory() {
        return accessory;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the learnable duration exactly as stored, with no unit conversion.
     */
    public long getLastVideoTime() {
        return lastVideoTime;
    }
}
