/*
 * Gson response wrapper whose data field holds the Train that getTrainInfo returns.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Train;
import com.xz.android.net.ResponseData;

public class TrainResData extends ResponseData {

    private Train data;

    public Train getData() {
        return data;
    }

}
