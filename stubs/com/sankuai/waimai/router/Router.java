// Stand-in for WMRouter's Router: holds the root handler and starts uri requests through it.
package com.sankuai.waimai.router;

import android.content.Context;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class Router {

    private static RootUriHandler rootHandler;

    /**
     * Here a second call replaces the root handler; WMRouter keeps the first one and reports the
     * repeated init.
     */
    public static void init(RootUriHandler handler) {
        rootHandler = handler;
    }

    public static RootUriHandler getRootHandler() {
        if (rootHandler == null) {
            throw new IllegalStateException("Router.init() has not been called");
        }
        return rootHandler;
    }

    public static void lazyInit() {
        getRootHandler().lazyInit();
    }

    public static void startUri(UriRequest request) {
        getRootHandler().startUri(request);
    }

    public static void startUri(Context context, String uri) {
        startUri(new DefaultUriRequest(context, uri));
    }
}
