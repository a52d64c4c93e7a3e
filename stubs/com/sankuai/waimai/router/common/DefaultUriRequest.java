// Stand-in for WMRouter's DefaultUriRequest: a request built fluently (intent flags, extras) and started.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public class DefaultUriRequest extends UriRequest {

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public DefaultUriRequest setIntentFlags(int flags) {
        addIntentFlags(flags);
        return this;
    }

    public DefaultUriRequest putExtras(Bundle extras) {
        addExtras(extras);
        return this;
    }

    public DefaultUriRequest putExtra(String key, String value) {
        getExtras().putString(key, value);
        return this;
    }

    @Override
    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        super.onComplete(listener);
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
