/*
 * Dispatches a route string. The query parameters root, organize and accessCode first update the
 * organisation, project and client id in GlobalInfo. Strings containing /android/ are native
 * routes: their query parameters and the raw string go into a Bundle, and the path is passed to
 * SmartRouter. The exception is /android/web/h5, which opens its url parameter in WebActivity. Any
 * other string opens as a web page with the session id sent as the access token.
 */
package com.talverio.android.task.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.smart.android.router.SmartRouter;
import com.smart.android.ui.web.WebActivity;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utility;
import com.talverio.android.user.GlobalInfo;

import java.util.Set;

public class RouterHelper {

    public static void route(Context context, String routeStr) {
        if (TextUtils.isEmpty(routeStr)) return;
        Logger.log("\n >>>>>>路由地址：" + routeStr);
        //解析地址
        Uri uri = Uri.parse(routeStr);
        // Errors while reading or applying these parameters are printed, and routing still
        // continues.
        try {
            String orgId = uri.getQueryParameter("root");
            long x = Utility.parseLongOrZero(orgId);
            // Only an id that parses above zero switches the current selection.
            if (x > 0) {
                GlobalInfo.getInstance().switchOrganize(x);
            }
            x = Utility.parseLongOrZero(uri.getQueryParameter("organize"));
            if (x > 0) {
                GlobalInfo.getInstance().switchProject(x);
            }
            String accessCode = uri.getQueryParameter("accessCode");
            if (!TextUtils.isEmpty(accessCode)) {
                GlobalInfo.getInstance().setClientId(accessCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (routeStr.contains("/android/")) {
            Set<String> keys;
            try {
                keys = uri.getQueryParameterNames();
            } catch (Exception e) {
                return;
            }
            Bundle bundle = new Bundle();
            // The full route string is stored under raw_route_N; a query key with the same name
            // overwrites it.
            bundle.putString("raw_route_N", routeStr);
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    bundle.putString(key, uri.getQueryParameter(key));
                }
            }
            if (routeStr.contains("/android/web/h5")) {
                String url = bundle.getString("url");
                // An h5 route without a url parameter does nothing.
                if (TextUtils.isEmpty(url)) return;
                openWebPage(context, url);

            } else {
                SmartRouter.startUri(context, uri.getPath(), bundle);
            }
        } else {
            openWebPage(context, routeStr);
        }
    }

    public static void openWebPage(Context context, String url) {
        // For example, a session id of abc gives the extra string accesstoken=abc.
        WebActivity.start(context, url, String.format("accesstoken=%s", GlobalInfo.getInstance().getUserData().getSessionId()));
    }
}
