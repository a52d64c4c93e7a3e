// Stand-in for WMRouter's DefaultOnCompleteListener: logs failed routes and, in debug mode, shows a toast.
package com.sankuai.waimai.router.components;

import android.widget.Toast;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

public class DefaultOnCompleteListener implements OnCompleteListener {

    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();

    @Override
    public void onSuccess(UriRequest request) {
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        String text = resultCode == UriResult.CODE_NOT_FOUND ? "不支持的跳转链接" : "跳转失败";
        Debugger.e("%s: %s (%d)", text, request, resultCode);
        // WMRouter shows a toast on every error and adds the uri only in debug mode; this stub
        // shows a toast only in debug mode.
        if (Debugger.isEnableDebug()) {
            Toast.makeText(request.getContext(), text + "\n" + request, Toast.LENGTH_SHORT).show();
        }
    }
}
