// Stand-in for WMRouter's StartUriHandler: last resort; opens the uri with an ACTION_VIEW intent
// when some activity of this app declares it.
package com.sankuai.waimai.router.common;

import android.content.Intent;
import android.net.Uri;

import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class StartUriHandler extends UriHandler {

    @Override
    public boolean handle(UriRequest request) {
        Uri uri = request.getUri();
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(request.getContext().getPackageName());
        if (intent.resolveActivity(request.getContext().getPackageManager()) == null) {
            return false;
        }
        return RouteTarget.startActivity(request, intent);
    }
}
