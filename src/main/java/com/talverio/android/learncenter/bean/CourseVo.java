/*
 * Short course summary with id, title, image, total lesson count and learned lesson count.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class CourseVo extends Base {
   //课程信息
    private Long courseId;
    private String image;
    private String title;
    //总课时数
    private Integer lessonAmount;
    //学习的课时数目
    private Integer learnLessonAmount;

    /**
     * Returns the boxed Long as is, so it can be null, while the two count getters map null to 0.
     */
    public Long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * With lessonAmount absent and learnLessonAmount 3, callers read 0 and 3, so any progress
     * ratio built from them meets a zero total.
     */
    public int getLessonAmount() {
        if (lessonAmount == null){
            return 0;
        }
        return lessonAmount;
    }

    public int getLearnLessonAmount() {
        if (learnLessonAmount == null){
            return 0;
        }
        return learnLessonAmount;
    }

    @Override
    public String toString() {
        return "CourseVo{" +
                "courseId=" + courseId +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", lessonAmount=" + lessonAmount +
                ", learnLessonAmount=" + learnLessonAmount +
                "} " + super.toString();
    }
}
