package com.talverio.android.user.login;

import com.talverio.android.user.bean.User;
import com.xz.android.net.ResponseData;

/**
 * Reply holding a user in data.
 */
public class UserResData extends ResponseData {

    private User data;

    public User getData() {
        return data;
    }
}
