/*
 * Single shared HTTP client: it supplies headers from HttpHeader and creates
 * DefaultAsyncHttpResponseHandler as its response handler. It also offers a two-step upload that
 * first fetches a Qiniu upload token from the server and then uploads each file with it.
 */
package com.talverio.android.user.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.android.utils.qiniu.QiniuUploader;
import com.talverio.android.user.bean.QiniuToken;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.Platform;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class XZNetClient extends BaseHttpClient {
    private XZNetClient() {
        super(true);
    }

    /**
     * Created eagerly when the class loads, so getInstance only returns it.
     */
    private static XZNetClient instance = new XZNetClient();

    @Override
    protected Map<String, String> getHeaders() {
        // Built anew on each call, so every set of headers gets a new random seed.
        return HttpHeader.buildHeaders();
    }

    synchronized public static XZNetClient getInstance() {
        return instance;
    }

    @Override
    protected ResponseHandleInterface createResponseHandler(Context context, BaseHttpClient client, Platform platform, String url, RequestParams params, boolean logEnabled, boolean showLoading,
                                        Object tag, IParser parser, Gson gson, INetCallBack netCallBack) {
        return new DefaultAsyncHttpResponseHandler(context, client, platform, url, params, logEnabled, showLoading, tag, parser, gson, netCallBack);
    }


    public void fetchUploadToken(Context context, INetCallBack<QiniuToken> callBack) {
        // No loading dialog is shown for the token request. The response JSON is read into
        // QiniuTokenResData, and only its data part is passed on.
        sendRequestByPath(context, false, "/qiniu/uptoken", NetParams.createParams(), new IParser<QiniuToken>() {

            @Override
            public QiniuToken parse(Gson gson, int statusCode, Headers headers, String response) {
                return gson.fromJson(response, QiniuTokenResData.class).getData();
            }
        }, callBack);
    }

    public void uploadFiles(Context context, final List<String> files, final QiniuUploader.UpCompletionHandler completionHandler) {
        // The callback is raw, so data arrives as Object and is cast to QiniuToken.
        fetchUploadToken(context, new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object data) {
                handleToken(responseData,(QiniuToken)data);
            }

            public void handleToken(ResponseData responseData, QiniuToken data) {
                // On success, each path is uploaded with the same token and the same completion
                // handler. If the request failed, the token is null or its uptoken is empty, the
                // handler is called once with null; with no handler, nothing happens.
                if (responseData.isSuccess()&&data!=null&&!TextUtils.isEmpty(data.getUptoken())){
                    for (String path : files) {
                        QiniuUploader.DEFAULT.upload(new File(path), data.getUptoken(), completionHandler);
                    }
                }else if (completionHandler!=null){
                    completionHandler.completed(null);
                }
            }
        });
    }
}
