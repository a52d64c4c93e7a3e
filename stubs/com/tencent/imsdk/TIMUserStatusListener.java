// Stand-in for Tencent IM SDK (imsdk), in process: the login being ended from outside.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
