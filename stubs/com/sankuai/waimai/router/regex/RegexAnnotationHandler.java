// Stand-in for WMRouter's RegexAnnotationHandler: routes uris that match a registered regular expression.
package com.sankuai.waimai.router.regex;

import com.sankuai.waimai.router.common.RouteTarget;
import com.sankuai.waimai.router.core.ChainedHandler;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.regex.Pattern;

/**
 * Routes come only from register: WMRouter also loads generated regex tables, but this stub loads
 * none.
 */
public class RegexAnnotationHandler extends ChainedHandler {

    public void register(String regex, Object handler, boolean exported, int priority) {
        final Pattern pattern = Pattern.compile(regex);
        final RouteTarget target = new RouteTarget(handler, exported);
        addChildHandler(new UriHandler() {
            @Override
            public boolean handle(UriRequest request) {
                return pattern.matcher(request.getUri().toString()).matches() && target.deliver(request);
            }
        }, priority);
    }
}
