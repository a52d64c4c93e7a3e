/*
 * Turns a response body into ResponseData with Gson and ignores the status code and headers;
 * malformed JSON yields an empty ResponseData instead of an exception.
 */
package com.xz.android.net.internal;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xz.android.net.ResponseData;

import okhttp3.Headers;

/**
 * 默认结果解析器
 */
public class DefaultParser extends IParser {

    public DefaultParser() {
    }

    @Override
    public Object parse(Gson gson, int statusCode, Headers headers, String body) {
        return parseResponse(gson, statusCode, headers, body);
    }

    public ResponseData parseResponse(Gson gson, int statusCode, Headers headers, String body) {
        ResponseData data;
        try {
            data = gson.fromJson(body, ResponseData.class);
        } catch (JsonSyntaxException e) {
            data = new ResponseData();
        }
        return data;
    }

}
