/*
 * Represents one node of a course's section tree, where type marks chapter, subsection or class
 * hour and children holds nested nodes. Most fields are boxed so a missing value stays null, and
 * their getters map null to 0. The learned, enable, paper-success and learned-lesson-count values
 * have setters, so callers can update a node in place.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class CourseSubItem extends Base {
    //单元id
    private Long sectionId;
    ///课程id
    private Long courseId;
    //课程名称
    private String name;
    //排序
    private Integer rank;
    //单元类型，0章，1小节，2课时
    private Integer type;
    ///父类id
    private String parentId;
    //描述链接
    private String descUrl;
    //数据id
    private Long dataId;
    //数据名称
    private String dataName;
    //描述
    private String description;
    //内容类型
    private Integer lessonType;
    ///是否学习完成
    private Integer isLearned;
    ///可学
    private Integer isEnableLearn;
    /**
     * A plain int, unlike the boxed fields, so it reads 0 when absent and needs no null check.
     */
    private int paperSuccessType;
    //课程子节点
    private List<CourseSubItem> children;
    /**
     * Only learnLessonAmount has a setter; lessonAmount keeps its loaded value.
     */
    private int lessonAmount;
    private int learnLessonAmount;

    /**
     * Each boxed getter returns 0 for null so callers never unbox a missing value; e.g. a node
     * sent without type reads as type 0, the same code as a chapter.
     */
    public long getSectionId() {
        if (sectionId == null) return 0;
        return sectionId;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        if (rank == null) return 0;
        return rank;
    }

    public int getType() {
        if (type == null) return 0;
        return type;
    }

    public long getDataId() {
        if (dataId == null) return 0;
        return dataId;
    }

    public int getPaperSuccessType() {
        return paperSuccessType;
    }

    public void setPaperSuccessType(int paperSuccessType) {
        this.paperSuccessType = paperSuccessType;
    }

    public String getDescription() {
        return description;
    }

    public int getLessonType() {
        if (lessonType == null) return 0;
        return lessonType;
    }

    public int getIsLearned() {
        if (isLearned == null)
            return 0;
        return isLearned;
    }

    /**
     * Takes an Integer, so passing null makes getIsLearned report 0 again; setIsEnableLearn
     * behaves the same way.
     */
    public void setIsLearned(Integer isLearned) {
        this.isLearned = isLearned;
    }

    /**
     * Returns the stored list itself, null if the data never filled it.
     */
    public List<CourseSubItem> getChildren() {
        return children;
    }

    public int getIsEnableLearn() {
        if (isEnableLearn == null) return 0;
        return isEnableLearn;
    }


    public void setIsEnableLearn(Integer isEnableLearn) {
        this.isEnableLearn = isEnableLearn;
    }

    /**
     * Prints the whole subtree through the children list but leaves out paperSuccessType,
     * lessonAmount and learnLessonAmount.
     */
    @Override
    public String toString() {
        return "CourseSubItem{" +
                "sectionId=" + sectionId +
                ", courseId=" + courseId +
                ", name='" + name + '\'' +
                ", rank=" + rank +
                ", type=" + type +
                ", parentId='" + parentId + '\'' +
                ", descUrl='" + descUrl + '\'' +
                ", dataId=" + dataId +
                ", dataName='" + dataName + '\'' +
                ", description='" + description + '\'' +
                ", lessonType=" + lessonType +
                ", isLearned=" + isLearned +
                ", isEnableLearn=" + isEnableLearn +
                ", children=" + children +
                "} " + super.toString();
    }

    public int getLessonAmount() {
        return lessonAmount;
    }

    public int getLearnLessonAmount() {
        return learnLessonAmount;
    }

    public void setLearnLessonAmount(int learnLessonAmount) {
        this.learnLessonAmount = learnLessonAmount;
    }
}
