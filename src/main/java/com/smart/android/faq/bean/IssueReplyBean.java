package com.smart.android.faq.bean;

import com.talverio.android.user.bean.Base;

/**
 * A reply to an issue, as sent back by /issue/info (issueReply), /issue/replyAdd and
 * /issue/replyEdit. A reply id of 0 means the issue has no reply yet; issueContent carries the
 * question text to the answer screen.
 */
public class IssueReplyBean extends Base {

    private long issueReplyId;

    private long issueId;

    private String issueContent;

    private String content;

    /**
     * Sound URL (or a local path before upload).
     */
    private String sound;

    private long soundTime;

    private long personId;

    private String personName;

    private long createTime;

    /**
     * The vote on this reply: 1 helpful, 0 not helpful, null before any vote.
     */
    private Integer isHelp;

    public long getIssueReplyId() {
        return issueReplyId;
    }

    public long getIssueId() {
        return issueId;
    }

    public void setIssueId(long issueId) {
        this.issueId = issueId;
    }

    public String getIssueContent() {
        return issueContent;
    }

    public void setIssueContent(String issueContent) {
        this.issueContent = issueContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public long getSoundTime() {
        return soundTime;
    }

    public void setSoundTime(long soundTime) {
        this.soundTime = soundTime;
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

    public Integer getIsHelp() {
        return isHelp;
    }
}
