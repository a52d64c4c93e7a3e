package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.ClassHour;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one ClassHour; Gson fills data from the response.
 */
public class ClassHourResData extends ResponseData {

    private ClassHour data;

    /**
     * Null when the response carries no data field.
     */
    public ClassHour getData() {
        return data;
    }

}
