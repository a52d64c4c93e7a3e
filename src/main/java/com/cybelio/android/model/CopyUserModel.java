/*
 * Read-only name and avatar of a person listed on a notification as an executor or a copy.
 */
package com.cybelio.android.model;

import com.talverio.android.user.bean.Base;

public class CopyUserModel extends Base {

    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
