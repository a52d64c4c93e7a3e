package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.MyCourse;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one MyCourse; Gson fills data from the response.
 */
public class MyCourseResData extends ResponseData {

    private MyCourse data;

    /**
     * Null when the response carries no data field.
     */
    public MyCourse getData() {
        return data;
    }

}
