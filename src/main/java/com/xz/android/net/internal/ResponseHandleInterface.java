/*
 * Extends OkHttp's Callback with start and end notifications; BaseHttpClient calls onRequestStart
 * before sending.
 */
package com.xz.android.net.internal;

import okhttp3.Callback;

public interface ResponseHandleInterface extends Callback{

    void onRequestStart();

    void onRequestEnd();
}
