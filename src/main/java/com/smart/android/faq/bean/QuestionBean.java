/*
 * A read-only issue record: the source, the description, the author, images, a reply, a creation
 * time, a next id, a url and a status code. It has only getters.
 */
package com.smart.android.faq.bean;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class QuestionBean extends Base {

    private long issueId;
    /**
     * 来源ID
     */
    private long sourceId;

    private String sourceName;
    /**
     * 描述
     */
    private String content;

    private String personName;

    private long personId;

    private ArrayList<String> images;

    private IssueReplyBean issueReply;

    private long createTime;

    private String personAvatar;
    private long nextId;
    private String url;

    private int status;

    // 状态 100 表示待回答
    public boolean isNoAnswer() {
        // The same code that StatusBean.WAIT holds as its code string "100".
        return status == 100;
    }

    public String getUrl() {
        return url;
    }

    public long getNextId() {
        return nextId;
    }

    public long getIssueId() {
        return issueId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes by the caller alter this bean. It may
     * be null.
     */
    public ArrayList<String> getImages() {
        return images;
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

    public String getPersonAvatar() {
        return personAvatar;
    }

    public long getCreateTime() {
        return createTime;
    }

    public IssueReplyBean getIssueReply() {
        return issueReply;
    }

    public int getStatus() {
        return status;
    }
}
