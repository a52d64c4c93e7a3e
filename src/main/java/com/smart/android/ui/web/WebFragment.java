/*
 * Shows a web page or raw HTML in a BridgeWebView. The view is created, wrapped in WebViewGlobal
 * and placed in the layout's container once views are bound. Arguments from newInstance carry the
 * address, optional cookies and a flag. afterBindViews installs the cookies before loading and
 * drives the host's progress bar and title view from page and chrome callbacks. It also registers
 * a JavaScript bridge handler that opens previewed files in the file viewer.
 */
package com.smart.android.ui.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.utils.Logger;

import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }


    public static WebFragment newInstance(String url) {
        return newInstance(url, null);
    }

    public static WebFragment newInstance(String url, String cookies) {
        return newInstance(url, cookies, false);
    }

    /**
     * The "bool" flag becomes showLoadBtn, which controls the download button in the file viewer.
     */
    public static WebFragment newInstance(String url, String cookies, boolean showLoad) {
        Bundle args = new Bundle();
        args.putString("uri", url);
        args.putString("cookies", cookies);
        args.putBoolean("bool", showLoad);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewGlobal getWebViewGlobal() {
        return webViewGlobal;
    }

    /**
     * Stays null until afterBindViews runs with arguments present.
     */
    protected WebViewGlobal webViewGlobal;
    private TextView titleView3;

    public void setTitleView(TextView titleView3) {
        this.titleView3 = titleView3;
    }

    private ProgressBar progressBar;

    private BridgeWebView bridgeWebView;

    private boolean showLoadBtn = false;

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }


    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        // Removes the WebView from its container and destroys it before the fragment's view goes
        // away.
        if (getWebViewGlobal() != null) {
            getWebViewGlobal().destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        Bundle bundle = getArguments();
        // Without arguments no WebView is created, so webViewGlobal stays null.
        if (bundle == null) {
            return;
        }

        bridgeWebView = new BridgeWebView(getActivity());
        bridgeWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        bridgeWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        bridgeWebView.registerHandler("filePreview",  new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("file=data="+data);
                if (TextUtils.isEmpty(data)) return;
                try {
                    JSONObject json = new JSONObject(data);
                    final String title =json.getString("name");
                    final String url =json.getString("url");
                    new BaseFileActivity.Factory(bridgeWebView.getContext(),FileLookTXActivity.class)
                           .setBackGroundColor(R.color.colorPrimary)
                           .setShowLoadBtn(showLoadBtn)
                           .setLoadBtnText("\u4e0b\u8f7d")
                           .setFFile(new BaseFileActivity.FFile(title, UrlEscaper.escape(url)))
                           .start();
                } catch ( JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        ViewGroup container = (ViewGroup) view.findViewById(R.id.web_view_container);
        // build puts bridgeWebView into the container and replaces anything already there.
        webViewGlobal = new WebViewGlobal.Builder(getActivity())
           .setWebView(bridgeWebView)
           .setContainer(container).build();

        // Subclassing BridgeWebViewClient and calling super keeps the bridge's own URL handling in
        // place alongside the progress updates.
        webViewGlobal.setWebViewClient(new BridgeWebViewClient(bridgeWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Reset to 0 so a new page does not start from the previous page's 100.
                    progressBar.setProgress(0);
                }

            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError e) {
                // 证书校验失败时交由默认处理, 取消加载
                super.onReceivedSslError(view, handler, e);
            }
        });

        webViewGlobal.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView3 != null && title != null && view.getUrl() != null && !view.getUrl().contains(title)) {
                    titleView3.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar is hidden only at 100; onPageStarted shows it again for the next
                    // load.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        String uri = bundle.getString("uri");
        String cookies = bundle.getString("cookies");
        showLoadBtn = bundle.getBoolean("bool",false);
        // Cookies are installed before loadUrl so the first request already carries them.
        if (!TextUtils.isEmpty(cookies)) {
            syncCookies(getActivity(), uri, cookies);
        }
        loadUrl(uri);
    }

    public void syncCookies(Context context, String url, String cookies) {
        // Only http and https addresses get cookies; raw HTML passed as the uri is skipped.
        if (!isHttpUrl(url)) return;
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears every stored cookie, for all sites, before setting the new ones.
        cookieManager.removeAllCookie();
        // Each ";"-separated piece is set on its own, so "a=1; b=2" gives "a=1" and " b=2" with
        // the leading space kept.
        String[] cookie = cookies.split(";");
        for (String token : cookie) {
            cookieManager.setCookie(url, token);
        }
        CookieSyncManager.getInstance().sync();
    }

    public void loadUrl(String uri) {

        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (isHttpUrl(uri)) {
            webViewGlobal.loadUrl(uri);
        } else
            webViewGlobal.getWebView().loadData(uri, "text/html", "utf-8");
    }

    private boolean isHttpUrl(String url) {
        return (url != null) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
