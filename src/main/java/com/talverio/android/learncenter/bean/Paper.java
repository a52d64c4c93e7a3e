/*
 * Holds an exam or practice paper: type, ids, name, pass criteria, question count, training and
 * taken-exam counts, status, time values, image and its PaperQuestion list. Almost every getter
 * returns its field as stored, and no method here gives the numeric codes a meaning.
 */
package com.talverio.android.learncenter.bean;

import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.util.List;

public class Paper extends Base {
    /**
     * Raw code returned by getType; this class attaches no meaning to it.
     */
    private int type;
    private long id;
    /**
     * Kept apart from id and read through getAnswerPaperId.
     */
    private long answerPaperId;
    private String name;
    private int paperSuccessType;
    private int successQuestion;
    private int successScore;
    private int questionCount;
    private Integer trainCount;
    private Integer haveExamCount;
    private int examStatusType;
    private long examTime;
    private int scoreCount;
    private long startTime;
    private long endTime;
    private String image;
    ///题目
    private List<PaperQuestion> questionVOS;

    public int getExamStatusType() {
        return examStatusType;
    }

    public long getId() {
        return id;
    }

    public long getExamTime() {
        return examTime;
    }

    /**
     * Returns the stored question list itself, null if the data never filled it.
     */
    public List<PaperQuestion> getQuestionVOS() {
        return questionVOS;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getSuccessQuestion() {
        return successQuestion;
    }

    public int getSuccessScore() {
        return successScore;
    }

    /**
     * trainCount and haveExamCount are the only boxed fields and may be absent. Both getters pass
     * them through Utility.intValueOrZero to return an int.
     */
    public int getTrainCount() {
        return Utility.intValueOrZero(trainCount);
    }

    public int getHaveExamCount() {
        return Utility.intValueOrZero(haveExamCount);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getImage() {
        return image;
    }

    public int getPaperSuccessType() {
        return paperSuccessType;
    }

    public long getAnswerPaperId() {
        return answerPaperId;
    }
}
