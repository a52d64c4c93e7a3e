package com.smart.android.socketlib;

/**
 * A message pushed to the app over IM, read from the JSON text of a message element and posted on
 * EventBus. pro names the sender side ("xz"), type the action (MessageType values, 501/502/503 for
 * live-room bans and room info), content the action's data, itself JSON text.
 */
public class SmackMessage {
    private String pro;
    private int type;
    private String content;

    public SmackMessage() {
    }

    public SmackMessage(String pro, int type, String content) {
        this.pro = pro;
        this.type = type;
        this.content = content;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
