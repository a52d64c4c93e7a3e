package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.Certificate;
import com.xz.android.net.ResponseData;

/**
 * Envelope of a reply whose data is one Certificate; Gson fills data from the response.
 */
public class CertificateResData extends ResponseData {

    private Certificate data;

    /**
     * Null when the response carries no data field.
     */
    public Certificate getData() {
        return data;
    }

}
