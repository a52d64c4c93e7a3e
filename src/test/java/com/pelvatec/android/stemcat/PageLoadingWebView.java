package com.pelvatec.android.stemcat;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's web engine as far as the app's web screens need it (Robolectric's WebView fetches nothing): a
 * load fetches the page with the cookies CookieManager holds for its url, enters it in the history and tells
 * the clients as a WebView does (started, progress, title, finished). A tap on a page's button runs its
 * bridge call as the page's JavaScript would: through the interface the bridge added to the view.
 */
@Implements(WebView.class)
public class PageLoadingWebView extends ShadowWebView {
    @RealObject
    private WebView real;
    private String html = "";

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        super.loadUrl(url, headers);
        pushEntryToHistory(url);
        show(url);
    }

    @Implementation
    @Override
    protected void goBack() {
        super.goBack();
        show(getUrl());
    }

    private void show(String url) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (getWebViewClient() != null) {
                getWebViewClient().onPageStarted(real, url, null);
            }
        });
        String cookies = CookieManager.getInstance().getCookie(url);
        new Thread(() -> {
            String page = fetch(url, cookies);
            main.post(() -> loaded(url, page));
        }).start();
    }

    private void loaded(String url, String page) {
        html = page;
        WebChromeClient chrome = getWebChromeClient();
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page);
        if (chrome != null) {
            chrome.onProgressChanged(real, 50);
            if (title.find()) {
                chrome.onReceivedTitle(real, title.group(1));
            }
            chrome.onProgressChanged(real, 100);
        }
        WebViewClient client = getWebViewClient();
        if (client != null) {
            client.onPageFinished(real, url);
        }
    }

    /** Taps the page's button with this text: its WebViewJavascriptBridge.callHandler(name, {data}). */
    public void tap(String button) throws Exception {
        Matcher call = Pattern.compile("callHandler\\('(\\w+)',(\\{[^}]*\\})\\)\">" + button + "<").matcher(html);
        if (!call.find()) {
            throw new AssertionError("no button " + button + " in " + html);
        }
        Object bridge = getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        send.invoke(bridge, call.group(1), new JSONObject(call.group(2)).toString(), "");
    }

    private static String fetch(String url, String cookies) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "<title>" + e + "</title>";
        }
    }
}
