package com.talverio.android.user.login;

import com.talverio.android.user.bean.VersionInfo;
import com.xz.android.net.ResponseData;

/**
 * Reply of /version holding the newest version in data.
 */
public class VersionInfoResData extends ResponseData {

    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
