package com.xz.android.net;

/**
 * The "validation" part of a reply: the server asks the app to confirm before it goes on.
 * type 101 shows a dialog (title, content, a submit and a cancel button, each with its own
 * action type: 102 sends the request again with validation=1, 104 closes the screen);
 * type 102 only shows the message.
 */
public class ValidationModel {

    private int type;
    private String title;
    private String content;
    private String submitText;
    private int submitType;
    private String cancelText;
    private int cancelType;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubmitText() {
        return submitText;
    }

    public int getSubmitType() {
        return submitType;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getCancelType() {
        return cancelType;
    }
}
