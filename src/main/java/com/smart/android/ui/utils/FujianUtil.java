/*
 * Opens an attachment in the file viewer activity with its title and its URL after escaping by
 * UrlEscaper.escape, and ignores models whose URL is null or empty.
 */
package com.smart.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.smart.android.ui.R;
import com.smart.android.ui.web.UrlEscaper;

import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

public class FujianUtil {
    public static void openFile(Context mContext, FuJianModel model) {
        final String url = model.getUrl();
        if (TextUtils.isEmpty(url)) return;
        // The URL is escaped first, so spaces and non-ASCII characters reach the viewer as %XX
        // sequences.
        new BaseFileActivity.Factory(mContext, FileLookTXActivity.class)
                .setBackGroundColor(R.color.colorPrimary)
                .setFFile(new BaseFileActivity.FFile(model.getTitle(), UrlEscaper.escape(url)))
                .start();
    }
}
