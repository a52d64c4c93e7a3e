/*
 * Static facade over the router library. init installs a DefaultRootUriHandler as the global root,
 * so it must run before any navigation. Every startUri overload builds a DefaultUriRequest and
 * hands it to that root handler. openDebug and openLog turn on the library's Debugger flags.
 */
package com.smart.android.router;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.RootUriHandler;

@Keep
public class SmartRouter {

    public static final String ROUTE_RAW = "raw_route_N";
    public static final String ROUTE_TASK_CLOSE = "close";
    public static final String ROUTE_TASK_INFO = "info";

    public static void openDebug() {
        Debugger.setEnableDebug(true);
    }

    public static void openLog() {
        Debugger.setEnableLog(true);
    }

    public static void init(Application app) {
        Router.init(new DefaultRootUriHandler(app));
    }

    /**
     * Returns the root handler Router currently holds, which is the one set by init.
     */
    public static RootUriHandler getInstance() {
        return Router.getRootHandler();
    }

    /**
     * Full form that the shorter overloads delegate to; they pass a null bundle and zero flags
     * when the caller supplies none.
     */
    public static void startUri(Context context, String uri, Bundle bundle, int flags) {
        DefaultUriRequest request = new DefaultUriRequest(context, uri);
        getInstance().startUri(request.setIntentFlags(flags).putExtras(bundle));
    }

    public static void startUri(Context context, String uri, int flags) {
        startUri(context, uri, null, flags);
    }

    public static void startUri(Context context, String uri, Bundle bundle) {
        startUri(context, uri, bundle, 0);
    }

    public static void startUri(Context context, String uri) {
        startUri(context, uri, null, 0);
    }

}
