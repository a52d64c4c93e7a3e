// Stand-in for WMRouter's UriAnnotationHandler: maps scheme://host/path to a target. Its table is
// filled from every IUriAnnotationInit registered with the ServiceLoader (the generated route tables).
package com.sankuai.waimai.router.common;

import android.net.Uri;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.HashMap;
import java.util.Map;

public class UriAnnotationHandler extends UriHandler implements RootUriHandler.LazyInitHandler {

    private final String defaultScheme;
    private final String defaultHost;
    private final Map<String, RouteTarget> routes = new HashMap<>();
    private boolean initialized;

    public UriAnnotationHandler(String defaultScheme, String defaultHost) {
        this.defaultScheme = defaultScheme == null ? "" : defaultScheme;
        this.defaultHost = defaultHost == null ? "" : defaultHost;
    }

    /**
     * @param handler an Activity class, its class name, or a UriHandler
     */
    public void register(String scheme, String host, String path, Object handler, boolean exported) {
        // A null or empty path is stored as "/" here, whereas WMRouter's path table skips a
        // registration with an empty path.
        if (scheme == null || scheme.isEmpty()) scheme = defaultScheme;
        if (host == null || host.isEmpty()) host = defaultHost;
        String key = key(scheme, host, normalizePath(path));
        RouteTarget previous = routes.put(key, new RouteTarget(handler, exported));
        // A repeated key is only logged and replaced here; WMRouter hands it to Debugger.fatal,
        // which throws in debug mode.
        if (previous != null) {
            Debugger.e("route %s registered twice; the later one wins", key);
        }
    }

    @Override
    public void lazyInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (IUriAnnotationInit init : ServiceLoader.load(IUriAnnotationInit.class).getAll()) {
            init.init(this);
        }
    }

    @Override
    public boolean handle(UriRequest request) {
        lazyInit();
        Uri uri = request.getUri();
        RouteTarget target = routes.get(key(uri.getScheme(), uri.getHost(), normalizePath(uri.getPath())));
        return target != null && target.deliver(request);
    }

    private static String key(String scheme, String host, String path) {
        return (scheme == null ? "" : scheme.toLowerCase()) + "://" + (host == null ? "" : host.toLowerCase()) + path;
    }

    private static String normalizePath(String path) {
        if (path == null || path.isEmpty()) return "/";
        if (!path.startsWith("/")) path = "/" + path;
        while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path;
    }
}
