package com.smart.android.faq.net;

import com.smart.android.faq.bean.IssueReplyBean;
import com.xz.android.net.ResponseData;

/**
 * Gson target for a response whose data is a single reply object.
 */
public class IssueReplyResData extends ResponseData {

    private IssueReplyBean data;

    /**
     * Null when the response carried no data object.
     */
    public IssueReplyBean getData() {
        return data;
    }
}
