/*
 * Holds one homework task: the lesson's name and description, attachments, status, score, submit
 * type (text, image or file), submitted content, its id and a Material, all read through getters.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

//作业
public class HomeWork extends Base {
    //课时名称
    private String lessonName;
    //课时描述
    private String description;
    //附件列表
    private ArrayList<Accessory> attachList;
    //作业状态
    private int status;
    //作业分数
    private int score;
    //操作类型：1文本，2图片，3文件
    private int submitType;
    //内容
    private String content;
    //作业id
    private long homeworkId;
    ///作业素材
    private Material material;

    public String getLessonName() {
        return lessonName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored ArrayList itself, null if never filled; changes made through the returned
     * list change this object's list as well.
     */
    public ArrayList<Accessory> getAttachList() {
        return attachList;
    }

    public int getStatus() {
        return status;
    }

    public int getScore() {
        return score;
    }

    public int getSubmitType() {
        return submitType;
    }

    public String getContent() {
        return content;
    }

    public Material getMaterial() {
        return material;
    }

    public long getHomeworkId() {
        return homeworkId;
    }
}
