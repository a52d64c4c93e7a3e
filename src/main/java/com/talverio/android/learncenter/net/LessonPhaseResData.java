package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.LessonPhase;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one LessonPhase; Gson fills data from the response.
 */
public class LessonPhaseResData extends ResponseData {

    private LessonPhase data;

    /**
     * Null when the response carries no data field.
     */
    public LessonPhase getData() {
        return data;
    }

}
