package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

import java.util.HashMap;
import java.util.List;

/**
 * A question of a paper. type: 100 single choice, 101 multiple choice, 102 true/false,
 * 103 ordering. answer holds the option indexes the person chose (in order for 103), resultList
 * the right ones.
 */
public class PaperQuestion extends Base {
    private long answerQuestionId;
    private int type;
    private String name;
    private int score;
    private String analysis;
    private List<Option> optionList;
    private List<Integer> answer;
    private List<Integer> resultList;
    /**
     * Ordering questions: option row position -> its place in the chosen order. Kept on the
     * question while it is answered.
     */
    private HashMap<Integer, Integer> positions;

    public long getAnswerQuestionId() {
        return answerQuestionId;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getScore() {
        return score;
    }

    public String getAnalysis() {
        return analysis;
    }

    public List<Option> getOptionList() {
        return optionList;
    }

    public List<Integer> getAnswer() {
        return answer;
    }

    public void setAnswer(List<Integer> answer) {
        this.answer = answer;
    }

    public List<Integer> getResultList() {
        return resultList;
    }

    public HashMap<Integer, Integer> getPositions() {
        if (positions == null) {
            positions = new HashMap<>();
        }
        return positions;
    }

    /**
     * One option of a question. index identifies it in answer and resultList; check and sort are
     * the screen's state while answering, answer the position shown when reviewing.
     */
    public static class Option extends Base {
        private int index;
        private String name;
        private boolean check;
        private int sort;
        private int answer;

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getAnswer() {
            return answer;
        }

        public void setAnswer(int answer) {
            this.answer = answer;
        }
    }
}
