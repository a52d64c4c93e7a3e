// Stand-in for WMRouter's OnCompleteListener: told whether a routed request reached a target.
package com.sankuai.waimai.router.core;

public interface OnCompleteListener {

    void onSuccess(UriRequest request);

    void onError(UriRequest request, int resultCode);
}
