package com.smart.android.faq.net;

import com.smart.android.faq.bean.QuestionBean;
import com.xz.android.net.ResponseData;

/**
 * Gson target for a response whose data is a single question object.
 */
public class QuestionResData extends ResponseData {

    private QuestionBean data;

    /**
     * Null when the response carried no data object.
     */
    public QuestionBean getData() {
        return data;
    }
}
