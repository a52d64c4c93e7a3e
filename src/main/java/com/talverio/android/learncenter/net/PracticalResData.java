package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Practical;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one Practical; Gson fills data from the response.
 */
public class PracticalResData extends ResponseData {

    private Practical data;

    /**
     * Null when the response carries no data field.
     */
    public Practical getData() {
        return data;
    }

}
