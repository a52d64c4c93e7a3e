// Stand-in for Tencent IM SDK (imsdk), in process: an offline push notification.
package com.tencent.imsdk;

public class TIMOfflinePushNotification {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
