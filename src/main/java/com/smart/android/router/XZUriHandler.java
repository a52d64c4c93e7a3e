/*
 * Root URI handler that builds a fixed chain of child handlers in its constructor: page
 * annotations, URI annotations scoped to an optional scheme and host, regex annotations, then a
 * plain StartUriHandler as fallback. The create methods are protected factories, so a subclass can
 * swap one child without changing the chain. A global completion listener reports finished
 * requests.
 */
package com.smart.android.router;

import android.content.Context;

import com.sankuai.waimai.router.common.PageAnnotationHandler;
import com.sankuai.waimai.router.common.StartUriHandler;
import com.sankuai.waimai.router.common.UriAnnotationHandler;
import com.sankuai.waimai.router.components.DefaultOnCompleteListener;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.regex.RegexAnnotationHandler;

public class XZUriHandler extends RootUriHandler {

    private final PageAnnotationHandler pageHandler;
    private final UriAnnotationHandler uriHandler;
    private final RegexAnnotationHandler regexHandler;

    public XZUriHandler(Context context) {
        this(context, null, null);
    }

    public XZUriHandler(Context context, String scheme, String host) {
        super(context);
        pageHandler = createPageHandler();
        uriHandler = createUriHandler(scheme, host);
        regexHandler = createRegexHandler();
        // Higher priority values are tried first. Page matches (300) therefore beat URI matches
        // (200) and regex matches (100), and -100 keeps StartUriHandler last.
        addChildHandler(pageHandler, 300);
        addChildHandler(uriHandler, 200);
        addChildHandler(regexHandler, 100);
        addChildHandler(new StartUriHandler(), -100);
        setGlobalOnCompleteListener(DefaultOnCompleteListener.INSTANCE);
    }

    /**
     * Called from the constructor, so an override runs before any field of the overriding subclass
     * is initialised.
     */
    protected PageAnnotationHandler createPageHandler() {
        return new PageAnnotationHandler();
    }

    protected UriAnnotationHandler createUriHandler(String scheme, String host) {
        return new UriAnnotationHandler(scheme, host);
    }

    protected RegexAnnotationHandler createRegexHandler() {
        return new RegexAnnotationHandler();
    }

}
