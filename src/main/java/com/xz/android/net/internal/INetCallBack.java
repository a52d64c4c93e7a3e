/*
 * Receives a request's outcome as ResponseData plus a value of type T.
 */
package com.xz.android.net.internal;

import com.xz.android.net.ResponseData;

/**
 * 请求返回回调
 */
public interface INetCallBack<T> {

    void onFinish(ResponseData responseData, T t);
}
