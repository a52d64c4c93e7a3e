/*
 * Gson fills data from the reply; getData stays null when the reply has no data field.
 */
package com.talverio.android.user.net;

import com.talverio.android.user.bean.QiniuToken;
import com.xz.android.net.ResponseData;

/**
 * Reply of /qiniu/uptoken: data is {"uptoken": "..."}.
 */
public class QiniuTokenResData extends ResponseData {

    private QiniuToken data;

    public QiniuToken getData() {
        return data;
    }
}
