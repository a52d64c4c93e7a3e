package com.cybelio.android.router;

import android.content.Context;
import android.widget.Toast;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

/**
 * Fallback for routes the app cannot open: AppContext sets it as the router's global completion
 * listener, and a request no handler took tells the user instead of failing silently.
 */
public class DegradeServiceImpl implements OnCompleteListener {

    @Override
    public void onSuccess(UriRequest request) {
    }

    /**
     * A route that is not found belongs to a newer version of the app; any other failure is
     * reported as a failed jump.
     */
    @Override
    public void onError(UriRequest request, int resultCode) {
        Context context = request.getContext();
        if (context == null) {
            return;
        }
        String message = resultCode == UriResult.CODE_NOT_FOUND
                ? "当前版本暂不支持该功能，请升级到最新版本"
                : "页面打开失败";
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
