package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.NewTrain;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one NewTrain; Gson fills data from the response.
 */
public class NetTrainResData extends ResponseData {

    private NewTrain data;

    /**
     * Null when the response carries no data field.
     */
    public NewTrain getData() {
        return data;
    }

}
