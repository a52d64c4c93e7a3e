/*
 * Wraps a single resource URL, read through getUrl.
 */
package com.talverio.android.learncenter.bean;

import com.talverio.android.user.bean.Base;

public class LessonResource extends Base {
    ///资源url
    private String url;

    public String getUrl() {
        return url;
    }
}
