package com.smart.android.faq.net;

import com.smart.android.faq.bean.CommnetBean;
import com.xz.android.net.ResponseData;

/**
 * Gson target for a response whose data is a single comment object.
 */
public class CommentResData extends ResponseData {

    private CommnetBean data;

    /**
     * Null when the response carried no data object.
     */
    public CommnetBean getData() {
        return data;
    }
}
