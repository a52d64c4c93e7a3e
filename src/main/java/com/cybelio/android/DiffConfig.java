/*
 * Builds the pull-to-refresh header; AppContext registers this as SmartRefreshLayout's default
 * header creator.
 */
package com.cybelio.android;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 不同的app配置不同的内容
 */

public interface DiffConfig {

    static RefreshHeader createRefreshHeader(Context context){
        return new ClassicsHeader(context);
    }
}
