package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.HomeWork;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one HomeWork; Gson fills data from the response.
 */
public class HomeWorkResData extends ResponseData {

    private HomeWork data;

    /**
     * Null when the response carries no data field.
     */
    public HomeWork getData() {
        return data;
    }

}
