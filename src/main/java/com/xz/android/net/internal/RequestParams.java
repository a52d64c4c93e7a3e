/*
 * Collects string form fields and an optional multipart builder. BaseHttpClient turns them into a
 * request body each time it sends.
 */
package com.xz.android.net.internal;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * 请求参数封装体
 */
public class RequestParams implements Serializable {
    /**
     * A HashMap, so the fields appear in the form body in hash order, not insertion order.
     */
    private Map<String, String> formParams = new HashMap<>();
    private MultipartBody.Builder mMultipartBuilder;

    public RequestParams() {
    }

    /**
     * Unlike put, this constructor stores the pair without a null check.
     */
    public RequestParams(String key, String value) {
        formParams.put(key, value);
    }

    public RequestParams(String key, long value) {
        this(key, String.valueOf(value));
    }

    /**
     * A null key or value is ignored silently; a repeated key replaces the earlier value.
     */
    public RequestParams put(String key, String value) {
        if (key != null && value != null) {
            formParams.put(key, value);
        }
        return this;
    }

    public RequestParams put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    /**
     * Builds a new FormBody from the current fields on every call.
     */
    public FormBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        if (formParams != null) {
            Set<String> keys = formParams.keySet();
            for (String key : keys) {
                builder.add(key, formParams.get(key));
            }
        }
        return builder.build();
    }

    /**
     * Returns null when no multipart builder is set; otherwise its type is set to FORM each time
     * before it is returned.
     */
    public MultipartBody.Builder getMultipartBuilder(){
        if (mMultipartBuilder !=null){
            mMultipartBuilder.setType(MultipartBody.FORM);
        }
        return mMultipartBuilder;
    }
}
