/*
 * Activity with a BridgeWebView whose back key walks web history before normal back handling.
 */
package com.smart.android.ui;

import android.view.KeyEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public abstract class BaseWebActivity extends BaseActivity {

    protected BridgeWebView webView;

    protected String url = "";


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key down events are intercepted, and only while the web view has pages to go
        // back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
