/*
 * A read-only issue comment: its id, its text, the author's id, name and avatar, and a creation
 * time. It has only getters, so the values come from outside this class.
 */
package com.smart.android.faq.bean;

import com.talverio.android.user.bean.Base;

public class CommnetBean extends Base {
    private String content;

    private String personName;

    private long issueCommentId;
    /**
     * 用户ID
     */
    private long personId;

    private long createTime;

    private String personAvatar;

    public long getIssueCommentId() {
        return issueCommentId;
    }

    public String getContent() {
        return content;
    }

    public long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getPersonAvatar() {
        return personAvatar;
    }
}
