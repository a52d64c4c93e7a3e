// Stand-in for WMRouter's PageAnnotationHandler: routes wm_router://page/<path> to registered pages.
package com.sankuai.waimai.router.common;

import android.net.Uri;

import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages come only from register: WMRouter also loads generated page tables on first use, but this
 * stub loads none.
 */
public class PageAnnotationHandler extends UriHandler {

    public static final String SCHEME = "wm_router";
    public static final String HOST = "page";

    private final Map<String, RouteTarget> pages = new HashMap<>();

    public void register(String path, Object handler) {
        pages.put(path, new RouteTarget(handler, false));
    }

    @Override
    public boolean handle(UriRequest request) {
        Uri uri = request.getUri();
        if (!SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost())) {
            return false;
        }
        RouteTarget target = pages.get(uri.getPath());
        return target != null && target.deliver(request);
    }
}
