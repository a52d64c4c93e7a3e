// Stand-in part of WMRouter: the target of a route (an Activity class, its class name, or a UriHandler)
// and how a request is delivered to it (an explicit Intent carrying the request's extras and flags).
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class RouteTarget {

    private final Object target;
    private final boolean exported;

    public RouteTarget(Object target, boolean exported) {
        this.target = target;
        this.exported = exported;
    }

    public boolean isExported() {
        return exported;
    }

    public boolean deliver(UriRequest request) {
        if (target instanceof UriHandler) {
            return ((UriHandler) target).handle(request);
        }
        Class<?> cls = null;
        if (target instanceof Class) {
            cls = (Class<?>) target;
        } else if (target instanceof String) {
            try {
                cls = Class.forName((String) target);
            } catch (ClassNotFoundException e) {
                Debugger.e("route target class not found: %s", target);
                return false;
            }
        }
        if (cls == null || !Activity.class.isAssignableFrom(cls)) {
            Debugger.e("route target is not an Activity: %s", target);
            return false;
        }
        return startActivity(request, new Intent(request.getContext(), cls));
    }

    static boolean startActivity(UriRequest request, Intent intent) {
        Context context = request.getContext();
        intent.putExtras(request.getExtras());
        int flags = request.getIntentFlags();
        if (flags != 0) {
            intent.addFlags(flags);
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Debugger.e("start %s failed: %s", intent, e);
            return false;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
