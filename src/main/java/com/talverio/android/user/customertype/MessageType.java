/*
 * Lists message kinds, each pairing a numeric code with a Chinese description. It also converts
 * the three approval-related kinds to and from string source codes. The two converters are not
 * exact inverses: any type other than FLOW, COPYTOMINE or APPROVAL becomes "101", which reads back
 * as FLOW.
 */
package com.talverio.android.user.customertype;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public enum MessageType implements Serializable {
    TEXT(101, "文本"),
    VOICE(102, "语音"),
    IMAGE(103, "图片"),
    VIDEO(104, "视频"),
    GEO(105, "地理位置"),
    LINK(106, "链接"),
    NOTIFY(201, "通知消息"),
    READ(202, "已读消息"),
    DRAW(203, "撤回消息"),
    INVALID(301, "账号失效"),
    INCRESE(302, "增量消息"),
    CONFLICT(303, "冲突下线"),
    ORGREMOVE(305, "被机构移除"),
    ORGADD(306, "被机构加入"),
    NOTICE(401, "公告通知"),
    APPROVAL(402, "我发起的审批"),
    FLOW(403, "发给我的审批"),
    COPYTOMINE(404, "抄送我的"),
    FLOWLIST(406, "发给我的审批列表"),
    DAILYRECORD(408, "日志"),
    CHECKCODE(422, "盘库"),
    RECORD_FROM_ME(2081, "我发起的日志"),
    RECORD_TO_ME(2082, "发给我的日志"),
    UNKNOWN(10247, "未知消息");


    private int value;
    private String text;

    MessageType(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return text;
    }

    /**
     * For example, COPYTOMINE gives "102", APPROVAL gives "100", and TEXT or null falls through to
     * the default "101".
     */
    public static String msgTypeToSource(MessageType messageType) {
        String source = "101";
        if (messageType == FLOW) {
            source = "101";
        } else if (messageType == COPYTOMINE) {
            source = "102";
        } else if (messageType == APPROVAL) {
            source = "100";
        }
        return source;
    }

    /**
     * Null, empty or unrecognized sources all give APPROVAL. For example, "100" and "999" both
     * give APPROVAL, while "101" gives FLOW.
     */
    public static MessageType sourceToMsgType(String source) {
        MessageType messageType = APPROVAL;
        if (TextUtils.isEmpty(source)) {
            return messageType;
        }
        if ("100".equals(source)) {
            messageType = APPROVAL;
        } else if ("101".equals(source)) {
            messageType = FLOW;
        } else if ("102".equals(source)) {
            messageType = COPYTOMINE;
        }
        return messageType;
    }

}
