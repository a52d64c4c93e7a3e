/*
 * Pairs a question id with the list of chosen answer indexes; both are set once in the constructor
 * and have no getters.
 */
package com.talverio.android.learncenter.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.util.List;

public class PaperAnswer extends Base {
    @Keep
    private long questionId;
    //答案索引
    private List<Integer> answer;

    public PaperAnswer(long questionId, List<Integer> answer) {
        this.questionId = questionId;
        this.answer = answer;
    }
}
