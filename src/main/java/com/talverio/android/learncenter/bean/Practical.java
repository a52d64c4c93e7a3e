/*
 * Holds one practical-task record for a lesson: its material name and attachment URLs, feedback
 * text, last submission status, a video id with its materials, and a teacher status. Most fields
 * are read through getters only; just the video id, material name and teacher status have setters.
 * isVideo derives a flag from realiaVideoType.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class Practical extends Base {

    private String realiaMatterName;
    private List<String> realiaMatterUrls;//附件列表
    private String feedBackDes;//反馈信息
    private int lessonId;
    private boolean lastCommitStatus;//上次提交状态
    private long realiaVideoId;
    private List<VideoMaterial> materialVOS;
    private int realiaVideoType;//100:视频
    private int  teacherRealiaStatus;

    /**
     * Compares realiaVideoType with the code 100 only, so any other value returns false, including
     * the default 0 of an unset field.
     */
    public boolean isVideo(){
        return 100 == realiaVideoType;
    }

    public boolean isLastCommitStatus() {
        return lastCommitStatus;
    }

    public List<VideoMaterial> getMaterialVOS() {
        return materialVOS;
    }

    public String getFeedBackDes() {
        return feedBackDes;
    }

    public List<String> getRealiaMatterUrls() {
        return realiaMatterUrls;
    }

    public long getRealiaVideoId() {
        return realiaVideoId;
    }

    public void setRealiaVideoId(long realiaVideoId) {
        this.realiaVideoId = realiaVideoId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public String getRealiaMatterName() {
        return realiaMatterName;
    }

    public void setRealiaMatterName(String realiaMatter){
        this.realiaMatterName = realiaMatter;
    }

    public int getTeacherRealiaStatus() {
        return teacherRealiaStatus;
    }

    public void setTeacherRealiaStatus(int teacherRealiaStatus) {
        this.teacherRealiaStatus = teacherRealiaStatus;
    }
}
