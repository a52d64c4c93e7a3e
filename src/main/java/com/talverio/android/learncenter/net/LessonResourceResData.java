package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.LessonResource;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one LessonResource; Gson fills data from the response.
 */
public class LessonResourceResData extends ResponseData {

    private LessonResource data;

    /**
     * Null when the response carries no data field.
     */
    public LessonResource getData() {
        return data;
    }

}
