// Stand-in for WMRouter's UriHandler: a node of the routing chain that may handle a request.
package com.sankuai.waimai.router.core;

public abstract class UriHandler {

    /**
     * @return true when this handler took the request (e.g. started the target page)
     */
    public abstract boolean handle(UriRequest request);
}
