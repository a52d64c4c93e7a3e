package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.LessonWithRealia;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one LessonWithRealia; Gson fills data from the response.
 */
public class LessonWithRealiaResData extends ResponseData {

    private LessonWithRealia data;

    /**
     * Null when the response carries no data field.
     */
    public LessonWithRealia getData() {
        return data;
    }

}
