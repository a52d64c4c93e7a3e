/*
 * Carries one question from the question list: its text and the issue id that identifies it.
 */
package com.talverio.android.electroniclesson.bean;

import com.talverio.android.user.bean.Base;

public class ElecQuestionBean extends Base {
    private String content;
    private long issueId;

    public String getContent() {
        return content;
    }

    public long getIssueId() {
        return issueId;
    }
}
