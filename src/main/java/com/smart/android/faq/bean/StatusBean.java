/*
 * Answer-status filters for a ChoosePopupWindow. Each one pairs a display name with the status
 * code string; "100" matches the pending code that QuestionBean.isNoAnswer checks.
 */
package com.smart.android.faq.bean;

import com.smart.android.faq.widget.singlechoose.ChoosePopupWindow;
import com.talverio.android.user.bean.Base;

import java.util.Arrays;
import java.util.List;

public class StatusBean extends Base implements ChoosePopupWindow.Item {
    public static final StatusBean WAIT = new StatusBean("待回答", "100");
    public static final StatusBean ANSWERED = new StatusBean("已回答", "101");

    private String name;
    private String code;

    @Override
    public String text() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public StatusBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public static List<StatusBean> generate() {
        // Returns a fixed-size list of the two shared instances, in the order WAIT then ANSWERED.
        return Arrays.asList(WAIT, ANSWERED);
    }
}
