package com.talverio.android.electroniclesson.net;

import com.talverio.android.electroniclesson.bean.TeachCata;
import com.xz.android.net.ResponseData;

/**
 * Gson target for /teachCatalogue/list: data is the root node of the catalogue tree.
 */
public class TeachCataResData extends ResponseData {

    private TeachCata data;

    /**
     * Null when the response carried no data object.
     */
    public TeachCata getData() {
        return data;
    }
}
