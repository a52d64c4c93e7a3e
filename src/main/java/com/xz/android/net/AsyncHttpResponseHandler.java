/*
 * The envelope is always parsed with the shared ENVELOPE parser, and the optional per-request
 * parser then reads the same body again. A parse error is caught, so the callback still runs: a
 * default ResponseData is used, and result is null. Every path ends in deliver, which sets
 * responseData and statusCode on the platform thread before calling onFinish. Until deliver runs,
 * the getters return an empty ResponseData and 0.
 */
package com.xz.android.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.DefaultParser;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.Platform;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * Handles one request's reply: reads the body on OkHttp's thread, parses the common envelope
 * (ResponseData) and, with a parser, the typed data, then on the platform's (main) thread hands
 * both to the callback and ends the request with onRequestEnd.
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandleInterface {

    /**
     * Stateless and shared by every handler; it reads only the common envelope, independent of the
     * per-request parser.
     */
    private static final DefaultParser ENVELOPE = new DefaultParser();

    private Context context;
    private BaseHttpClient client;
    private Platform platform;
    private String url;
    private RequestParams params;
    private boolean logEnabled;
    private boolean showLoading;
    private Object tag;
    private IParser parser;
    private Gson gson;
    private INetCallBack callBack;

    /**
     * Starts as an empty envelope, so getResponseData is never null, even before the reply
     * arrives.
     */
    private ResponseData responseData = new ResponseData();
    private int statusCode;

    public AsyncHttpResponseHandler(Context context, BaseHttpClient client, Platform platform, String url,
                                    RequestParams params, boolean logEnabled, boolean showLoading, Object tag,
                                    IParser parser, Gson gson, INetCallBack callBack) {
        this.context = context;
        this.client = client;
        this.platform = platform;
        this.url = url;
        this.params = params;
        this.logEnabled = logEnabled;
        this.showLoading = showLoading;
        this.tag = tag;
        this.parser = parser;
        this.gson = gson;
        this.callBack = callBack;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (logEnabled) {
            Log.i("tag-net", "Http failure " + url + " -> " + e);
        }
        // the envelope keeps its default network error message
        deliver(new ResponseData(), -1, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body;
        try {
            // The whole body is read into memory; a reply without a body gives a null string,
            // which the parsers must accept.
            body = response.body() != null ? response.body().string() : null;
        } catch (IOException e) {
            // A failure while reading the body is reported the same way as a network failure, so
            // the callback gets code -1.
            onFailure(call, e);
            return;
        } finally {
            // The response is closed on both the success and failure paths; the status code and
            // headers are still read afterwards, from the response object.
            response.close();
        }
        if (logEnabled) {
            Log.i("tag-net", String.format("Http response %s [%d] -> %s", url, response.code(), body));
        }
        Headers headers = response.headers();
        ResponseData data = null;
        Object result = null;
        // A request without its own Gson uses a new default Gson instance.
        Gson g = gson != null ? gson : new Gson();
        try {
            // For example, an HTML error page makes Gson throw; the exception is caught here and
            // data stays null.
            data = ENVELOPE.parseResponse(g, response.code(), headers, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Replaced by an empty envelope so that onFinish never receives null data.
        if (data == null) {
            data = new ResponseData();
        }
        // the reply's code, or the HTTP status when the body has no envelope
        int code = response.isSuccessful() ? data.getCode() : response.code();
        // Runs on the same body and gets the raw HTTP status. If it throws, the result is null,
        // but the envelope is still delivered. For example, HTTP 500 gives code 500, while HTTP
        // 200 with code 40001 in the body gives 40001.
        if (parser != null) {
            try {
                result = parser.parse(g, response.code(), headers, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        deliver(data, code, result);
    }

    @SuppressWarnings("unchecked")
    private void deliver(final ResponseData data, final int code, final Object result) {
        // The fields are set before the callback, so getStatusCode and getResponseData inside
        // onFinish already return this reply's values. onRequestEnd runs last, even when no
        // callback is set.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                responseData = data;
                statusCode = code;
                // The callback is read once, so a setCallBack on another thread cannot change it
                // between the null check and the call.
                INetCallBack cb = callBack;
                if (cb != null) {
                    cb.onFinish(data, result);
                }
                onRequestEnd();
            }
        };
        // Without its own Platform, the handler posts through the default Platform.get().
        if (platform != null) {
            platform.execute(task);
        } else {
            Platform.get().execute(task);
        }
    }

    public Context getContext() {
        return context;
    }

    public BaseHttpClient getClient() {
        return client;
    }

    public void setClient(BaseHttpClient client) {
        this.client = client;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /**
     * The endpoint (relative url) this request was sent to.
     */
    public String getUrl() {
        return url;
    }

    public RequestParams getParams() {
        return params;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public Object getRequestTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public IParser getParser() {
        return parser;
    }

    public void setParser(IParser parser) {
        this.parser = parser;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public INetCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(INetCallBack callBack) {
        this.callBack = callBack;
    }

    public ResponseData getResponseData() {
        // Returns the envelope most recently delivered, or the empty initial one if no reply has
        // been delivered yet.
        return responseData;
    }

    /**
     * The reply's code (40001: login expired, 40000: new version); the HTTP status for a reply
     * that is not 2xx, -1 when no reply came.
     */
    public int getStatusCode() {
        return statusCode;
    }
}
