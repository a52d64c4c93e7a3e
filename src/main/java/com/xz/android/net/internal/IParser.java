/*
 * Turns a status code, headers and body text into a T result.
 */
package com.xz.android.net.internal;

import com.google.gson.Gson;

import okhttp3.Headers;

/**
 * 数据解析器
 */
public abstract class IParser<T> {

    public abstract T parse(Gson gson, int statusCode, Headers headers, String body);
}
