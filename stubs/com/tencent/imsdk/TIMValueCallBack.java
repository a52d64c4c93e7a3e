// Stand-in for Tencent IM SDK (imsdk), in process: result of an operation that yields a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
