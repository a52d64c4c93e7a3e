/*
 * Sends POST requests through OkHttp. Headers come from a subclass, and responses go to a handler
 * that the subclass creates for each request. applyBuilder must run first, because executeRequest
 * and cancelRequests both use the OkHttpClient it creates. Every send method leads into
 * executeRequest. That method checks the params and endpoint, builds the headers and body, and
 * resolves the url. It then logs if enabled, tells the handler the request is starting, and either
 * enqueues the call or runs it synchronously. Each request is tagged with its Context, so
 * cancelRequests can match calls by that tag.
 */
package com.xz.android.net.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.xz.android.net.Utils;
import com.xz.android.net.storage.HttpStorage;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http请求客户端基类
 */
public abstract class BaseHttpClient {
    /**
     * One Gson instance, handed to every response handler this client creates.
     */
    private final Gson gson = new Gson();

    private boolean enabled;
    /** okhttp 客户端 */
    private OkHttpClient okHttpClient;
    /**
     * Base url taken from the Builder; if it is empty at request time, it is filled from
     * HttpStorage and kept for later requests.
     */
    private String storagePath;
    /**
     * Default value handed to handlers by sendRequest and sendRequestByPath; sendRequestOnPlatform
     * and syncRequest let the caller pass another one.
     */
    private Platform platform = Platform.get();
    /** url统一后缀 */
    private String urlSuffix = "";
    /** 是否打印日志 */
    private boolean logEnabled = false;
    /** 网络请求高级工具 */
    private Finder urlFinder;
    /** 是否允许抓包 */
    private boolean proxyAllowed = false;

    public BaseHttpClient(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Each call builds a new OkHttpClient. Calls still waiting on the previous client's dispatcher
     * can then no longer be reached by cancelRequests.
     */
    public void applyBuilder(Builder builder) {
        this.okHttpClient = builder.build();
        // A null or empty baseUrl is allowed here; executeRequest replaces it on the first
        // request.
        this.storagePath = builder.baseUrl;
        logEnabled = builder.logEnabled;
        proxyAllowed = builder.proxyAllowed;
        this.urlSuffix = builder.urlSuffix;
        urlFinder = builder.urlFinder;
    }

    /**
     * getHeaders is called on every request, so its values may change between calls. A null map
     * gives empty Headers, and entries with an empty key or value are skipped.
     */
    private Headers buildHeaders() {
        Map<String, String> headers = getHeaders();
        Headers.Builder builder = new Headers.Builder();
        if (headers != null) {
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                String value = headers.get(key);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                builder.add(key, value);
            }
        }
        return builder.build();
    }

    /**
     * May return null, which means no headers.
     */
    protected abstract Map<String, String> getHeaders();

    /**
     * Called once per request. The returned handler gets onRequestStart before the call is created
     * and is the OkHttp Callback for asynchronous sends.
     */
    protected abstract ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient sc, Platform platform,
                                                                     String reqEndpoint, RequestParams params, boolean logEnabled, boolean isContainHeader,
                                                                     Object tag, IParser parser, Gson gson, INetCallBack callBack);

    /**
     * Send a request of method with params to a url
     */
    public final void sendRequestByPath(Context context, boolean isContainHeader, String relativeUrl, RequestParams params,
                                        IParser parser, INetCallBack callBack) {
        // With an empty relativeUrl the full url is base + suffix + endpoint; for example base
        // "B", suffix "S" and endpoint "/a" give "BS/a".
        ReqUrl reqUrl = ReqUrl.create("", relativeUrl);
        sendRequestOnPlatform(context, isContainHeader, reqUrl, platform, params, parser, callBack);
    }

    /**
     * Send a request of method with params to a url
     */
    public final void sendRequest(Context context, boolean isContainHeader, ReqUrl requestUrl, RequestParams params,
                                  IParser parser, INetCallBack callBack) {
        sendRequestOnPlatform(context, isContainHeader, requestUrl, platform, params, parser, callBack);
    }

    /**
     * Send a request of method with params to a url on specific Platform
     */
    protected final void sendRequestOnPlatform(Context context, boolean isContainHeader, ReqUrl reqUrl,
                                             Platform reqPlatform, RequestParams params, IParser parser,
                                             INetCallBack callBack) {
        // Always asynchronous, so the Response that executeRequest returns is always null here;
        // results reach the caller only through the handler.
        executeRequest(context, isContainHeader, reqUrl, reqPlatform, params, parser, callBack, true);
    }

    /**
     * Returns the Response only when a synchronous call succeeds, and null in every other case;
     * failures are passed to the handler's onFailure.
     */
    @SuppressWarnings("unchecked")
    protected final Response executeRequest(Context context, boolean isContainHeader, ReqUrl requestUrl,
                                            Platform reqPlatform, RequestParams params, IParser parser,
                                            INetCallBack callBack, boolean async) {
        if (params == null) {
            throw new RuntimeException("Http params must be not null!");
        }
        // The endpoint is appended right after the suffix without a separator, so a non-empty
        // endpoint must begin with "/".
        if (!TextUtils.isEmpty(requestUrl.getEndpoint()) &&
                !requestUrl.getEndpoint().startsWith("/")) {
            throw new RuntimeException("relativeUrl must be start with /!");
        }
        Headers headers = buildHeaders();
        FormBody formBody = params.formBody();
        RequestBody requestBody;
        MultipartBody.Builder multipartBuilder = params.getMultipartBuilder();
        // The form fields become one part of the multipart body. Because the builder belongs to
        // params, reusing the same RequestParams adds the form part to it again.
        if (multipartBuilder != null) {
            multipartBuilder.addPart(formBody);
            requestBody = multipartBuilder.build();
        } else {
            requestBody = formBody;
        }
        // Filled only once; after that, a changed HttpStorage host is ignored until storagePath is
        // cleared.
        if (TextUtils.isEmpty(storagePath)) {
            storagePath = HttpStorage.DEFAULT.getHost(context);
        }
        String url = ReqUrl.buildFullUrl(storagePath, requestUrl, urlSuffix);
        //使用高级url工具对url进行转换
        if (urlFinder != null) {
            // A configured finder fully replaces the url built above, so storagePath and urlSuffix
            // play no part in it.
            url = urlFinder.resolveUrl(requestUrl);
        }
        // Also reached when the finder returns null or an empty string.
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("请求url不能为空");
        }
        if (logEnabled) {
            Log.i("tag-net", String.format("Http original url-> %s", url));
            Log.i("tag-net", "Http headers from local to server->\n" + headers.toString());
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < formBody.size(); i++) {
                stringBuilder.append(formBody.name(i)).append("=").append(formBody.value(i)).append("&");
            }
            // Drops the trailing "&"; for example "a=1&b=2&" becomes "a=1&b=2". An empty form is
            // logged as an empty string.
            if (stringBuilder.length() > 0) {
                stringBuilder.replace(stringBuilder.length() - 1, stringBuilder.length(), "");
            }
            Log.i("tag-net", String.format("Http params -> %s", stringBuilder.toString()));
        }
        // The Context is passed as the handler's tag, the same object set as the Request tag
        // below.
        ResponseHandleInterface responseHandler = createResponseHandler(context, this, reqPlatform,
                requestUrl.getEndpoint(), params, logEnabled, isContainHeader, context, parser, gson, callBack);
        //开始
        responseHandler.onRequestStart();
        // Every request is a POST tagged with the Context, which is what cancelRequests(context)
        // matches against.
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(requestBody)
                .tag(context)
                .build();
        Call call = okHttpClient.newCall(request);
        // When proxies are not allowed and a system proxy is detected, the call is never sent. The
        // handler gets onFailure in both the asynchronous and synchronous modes, and null is
        // returned.
        if (!proxyAllowed && Utils.hasSystemProxy()) {
            Log.i("tag-net", "http proxy allow=" + proxyAllowed);
            responseHandler.onFailure(call, new IOException("访问异常，使用了代理"));
        } else {
            if (async) {
                call.enqueue(responseHandler);
            } else {
                try {
                    // On an IOException, the handler gets onFailure and the method falls through
                    // to return null.
                    return call.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    responseHandler.onFailure(call, e);
                }
            }
        }
        return null;
    }

    /**
     * 同步请求
     */
    public final Response syncRequestByPath(Context context, boolean isContainHeader, String relativeUrl,
                                            RequestParams params, IParser parser) {
        ReqUrl requestUrl = ReqUrl.create("", relativeUrl);
        return syncRequest(context, isContainHeader, requestUrl, platform, params, parser);
    }

    /**
     * 同步请求
     */
    protected final Response syncRequest(Context context, boolean isContainHeader, ReqUrl requestUrl, Platform reqPlatform,
                                  RequestParams params, IParser parser) {
        // No callback is given, so the result is only the returned Response, or null.
        return executeRequest(context, isContainHeader, requestUrl, reqPlatform, params, parser, null, false);
    }

    /**
     * Cancel running request by tag
     */
    public void cancelRequests(Object tag) {
        // A null tag cancels nothing.
        if (tag == null) {
            return;
        }
        // Running and queued calls are checked separately; a call matches when the tag equals its
        // Request tag.
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Collects settings that applyBuilder reads directly from its package-private fields. build
     * turns the connection-related ones into an OkHttpClient.
     */
    public static class Builder {
        String urlSuffix = "";
        String baseUrl;
        boolean logEnabled;
        /**
         * Added in list order: networkInterceptors as network interceptors and interceptors as
         * application interceptors.
         */
        List<Interceptor> networkInterceptors = new ArrayList<>();
        List<Interceptor> interceptors = new ArrayList<>();
        /**
         * When true, build passes both streams and the password to SSLManagerUtils.configureSsl.
         */
        boolean sslEnabled;
        InputStream bksStream, certStream;
        String certPassword;
        boolean proxyAllowed;

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * When set, it decides the final url of every request in place of the base url and suffix.
         */
        private Finder urlFinder;

        public Builder setUrlFinder(Finder urlFinder) {
            this.urlFinder = urlFinder;
            return this;
        }

        /**
         * Affects both the client's proxy selection in build and the system-proxy check in
         * executeRequest.
         */
        public Builder setProxyAllowed(boolean allow) {
            this.proxyAllowed = allow;
            return this;
        }

        /**
         * 设置统一的url后缀
         */
        public Builder setUrlSuffix(String afterSuffix) {
            // Placed between the base (or base + "/" + relativeUrl) and the endpoint. A non-null
            // override suffix in the ReqUrl takes its place.
            urlSuffix = afterSuffix;
            return this;
        }

        /**
         * Each call returns a separate client with its own dispatcher and connection pool.
         */
        public OkHttpClient build() {
            // Three timeouts are set to 20 s and the ping interval to 6 s. Proxy.NO_PROXY makes OkHttp bypass
            // the system proxy, while null leaves its default proxy selection.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(20000, TimeUnit.MILLISECONDS)
                    .readTimeout(20000, TimeUnit.MILLISECONDS)
                    .writeTimeout(20000, TimeUnit.MILLISECONDS)
                    .pingInterval(1000 * 6, TimeUnit.MILLISECONDS)
                    .proxy(proxyAllowed ? null : Proxy.NO_PROXY);
            for (Interceptor interceptor : networkInterceptors) {
                clientBuilder.addNetworkInterceptor(interceptor);
            }
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            if (sslEnabled) {
                SSLManagerUtils.configureSsl(clientBuilder, certStream, bksStream, certPassword);
            }
            return clientBuilder.build();
        }

    }
}
