// Stand-in for WMRouter's RootUriHandler: entry of the routing chain; reports each request's outcome.
package com.sankuai.waimai.router.core;

import android.content.Context;

public class RootUriHandler extends ChainedHandler {

    private final Context context;
    private OnCompleteListener globalOnCompleteListener;
    private boolean initialized;

    public RootUriHandler(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        this.globalOnCompleteListener = listener;
    }

    public OnCompleteListener getGlobalOnCompleteListener() {
        return globalOnCompleteListener;
    }

    /**
     * Loads route tables of child handlers that have any (see {@link LazyInitHandler}); runs once.
     */
    public void lazyInit() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (UriHandler handler : getChildHandlers()) {
            if (handler instanceof LazyInitHandler) {
                ((LazyInitHandler) handler).lazyInit();
            }
        }
    }

    public void startUri(UriRequest request) {
        // A null request or context is only logged here and no listener is told; WMRouter reports
        // it to the listeners with CODE_BAD_REQUEST.
        if (request == null || request.getContext() == null) {
            Debugger.e("startUri: request or its context is null");
            return;
        }
        lazyInit();
        boolean handled;
        try {
            handled = handle(request);
        } catch (RuntimeException e) {
            Debugger.e("startUri %s failed: %s", request, e);
            complete(request, false, UriResult.CODE_ERROR);
            return;
        }
        Debugger.i("startUri %s -> %s", request, handled ? "handled" : "not found");
        complete(request, handled, handled ? UriResult.CODE_SUCCESS : UriResult.CODE_NOT_FOUND);
    }

    private void complete(UriRequest request, boolean success, int code) {
        OnCompleteListener own = request.getOnCompleteListener();
        if (own != null) {
            if (success) own.onSuccess(request); else own.onError(request, code);
        }
        if (globalOnCompleteListener != null) {
            if (success) globalOnCompleteListener.onSuccess(request);
            else globalOnCompleteListener.onError(request, code);
        }
    }

    /**
     * Child handlers that fill their tables on first use.
     */
    public interface LazyInitHandler {
        void lazyInit();
    }
}
