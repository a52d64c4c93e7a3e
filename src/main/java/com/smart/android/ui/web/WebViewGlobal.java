/*
 * Wraps one WebView placed in a container. Builder applies fixed settings, adds the view to the
 * container and passes itself to the WebViewGlobal it returns, which later uses the builder's
 * container in destroy. loadUrl remembers the last address it loaded so that canGoBack can stop
 * back navigation at that page.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.android.utils.Logger;

/**
 * {@link android.webkit.WebView}帮助类, 负责WebView的配置、加载和销毁
 */
public class WebViewGlobal {
    private WebView webView;
    private String currentUrl;
    private Builder builder;

    public WebViewGlobal(Builder webViewParams) {
        this.builder = webViewParams;
        webView = webViewParams.webView;
    }

    /**
     * @return webView
     */
    public WebView getWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger.d(url);
        currentUrl = url;
        webView.loadUrl(url);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
    }

    public boolean canGoBack() {
        // Back navigation stops at the page last passed to loadUrl. Load /x, then follow a link to
        // /y: getUrl differs from currentUrl, so the WebView history decides and goBack returns to
        // /x. On /x, getUrl equals currentUrl and this returns false.
        if (currentUrl != null && currentUrl.equals(webView.getUrl())) {
            return false;
        }
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        // The view is taken out of the container before it is destroyed. builder is cleared
        // afterwards, so destroy can only be called once.
        builder.container.removeView(webView);
        builder.container.removeAllViews();
        webView.destroy();
        builder = null;
    }

    private static class WebViewParams {
        final Context context;
        /**
         * These defaults are read by build; LOAD_NO_CACHE makes every load go to the network.
         */
        int cacheMode = WebSettings.LOAD_NO_CACHE;
        boolean javaScriptEnabled = true;
        boolean wideViewPort = true;
        boolean supportZoom = true;
        boolean builtInZoomControls = true;
        boolean loadWithOverview = true;
        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        public boolean displayZoomControls = true;
        public boolean appCacheEnabled = true;

        WebViewParams(Context context) {
            this.context = context;

        }

    }

    public static class Builder {
        private ViewGroup container;
        private WebView webView;

        private final WebViewParams params;

        public Builder(Context context) {
            params = new WebViewParams(context);
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }




        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public WebViewGlobal build() {
            // The container is required because build adds the WebView to it and destroy later
            // removes it.
            if (this.container == null) {
                throw new NullPointerException("attach view must be not null!!");
            }

            if (webView == null) {
                // If no WebView was given, a plain one is made from the builder's context.
                webView = new WebView(this.params.context);
            }
            WebSettings settings = webView.getSettings();
            settings.setAppCacheEnabled(false);//设置不使用缓存
            settings.setDisplayZoomControls(false);//隐藏webview缩放按钮
            settings.setCacheMode(params.cacheMode);//设置缓存模式
            settings.setJavaScriptEnabled(params.javaScriptEnabled);
            settings.setUseWideViewPort(params.wideViewPort);
            settings.setSupportZoom(params.supportZoom);
            settings.setBuiltInZoomControls(params.builtInZoomControls);
            settings.setLayoutAlgorithm(this.params.layoutAlgorithm);
            settings.setLoadWithOverviewMode(params.loadWithOverview);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);//支持宽视口
            settings.setPluginState(WebSettings.PluginState.ON);

            // setMixedContentMode exists only from Lollipop on; compatibility mode lets an HTTPS
            // page load some HTTP content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Clears the container so the WebView is its only child, sized to fill it.
            this.container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
               ViewGroup.LayoutParams.MATCH_PARENT,
               ViewGroup.LayoutParams.MATCH_PARENT
            );
            container.addView(this.webView, layoutParams);
            // The WebViewGlobal keeps this builder so it can reach the container in destroy.
            return new WebViewGlobal(this);
        }
    }
}
