package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Paper;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one Paper; Gson fills data from the response.
 */
public class PaperResData extends ResponseData {

    private Paper data;

    /**
     * Null when the response carries no data field.
     */
    public Paper getData() {
        return data;
    }

}
