/*
 * Describes a course: title, image, descriptions, counts, owning team and organization, last
 * learned lesson, exam and lesson ids, and a tree of sections made of CourseSubItem nodes. Boxed
 * fields let absent values stay null, and the primitive getters turn that null into 0. toString
 * prints the course and, through the sections list, each sub-item's own toString.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class Course extends Base {
    //课程id
    private Long courseId;
    //课程名称
    private String courseTitle;
    //课程图片
    private String image;
    //课程描述
    private String description;
    //描述链接
    private String descriptionUrl;
    ///分享内容
    private String synopsis;
    //学习状态
    private Integer status;
    //章节数量
    private Integer chapterCount;
    //小节数量
    private Integer sectionCount;
    //课时数量
    private Integer lessonCount;
    //所属班级
    private Long teamId;
    //班级名称
    private String teamName;
    ///课程发布机构
    private Long organizeId;
    ///最后学习课时id
    private Long lastLearnLessonId;
    ///发布时间
    private Long releaseTime;
    /// 项目考试id
    private long examId;
    ///课时id
    private long lessonId;
    //实物学习是否通过
    private int realiaVideoStatus;
    //课程子节点
    private List<CourseSubItem> sections;

    /**
     * Only a realiaVideoStatus of exactly 100 counts as passed; any other value, including the
     * default 0, returns false.
     */
    public boolean isPractical() {
        return realiaVideoStatus == 100;
    }

    public long getExamId() {
        return examId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    /**
     * courseId is a boxed Long, so an absent id stays null; returning 0 for it avoids unboxing
     * null into a long, which would throw NullPointerException.
     */
    public long getCourseId() {
        if (courseId == null) return 0;
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getImage() {
        return image;
    }

    public String getSynopsis() {
        return synopsis;
    }

    /**
     * Same null-to-zero mapping as getCourseId, e.g. a course sent without lessonCount reads as 0
     * lessons.
     */
    public int getLessonCount() {
        if (lessonCount == null) return 0;
        return lessonCount;
    }

    public long getOrganizeId() {
        if (organizeId == null) return 0L;
        return organizeId;
    }

    public List<CourseSubItem> getSections() {
        return sections;
    }


    /**
     * Omits descriptionUrl, examId, lessonId, realiaVideoStatus and lastLearnLessonId, and appends
     * Base's own toString at the end.
     */
    @Override
    public String toString() {
        return "Course{" +
                "courseId=" + courseId +
                ", courseTitle='" + courseTitle + '\'' +
                ", image='" + image + '\'' +
                ", description='" + description + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", status=" + status +
                ", chapterCount=" + chapterCount +
                ", sectionCount=" + sectionCount +
                ", lessonCount=" + lessonCount +
                ", teamId=" + teamId +
                ", teamName='" + teamName + '\'' +
                ", releaseTime=" + releaseTime +
                ", organizeId=" + organizeId +
                ", sections=" + sections +
                "} " + super.toString();
    }

    /**
     * Unlike the other boxed getters, this returns the Long itself, so it can be null and
     * assigning it to a long would throw.
     */
    public Long getLastLearnLessonId() {
        return lastLearnLessonId;
    }
}
