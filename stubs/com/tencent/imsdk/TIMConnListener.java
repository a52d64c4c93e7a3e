// Stand-in for Tencent IM SDK (imsdk), in process: connection state of the logged-in user.
package com.tencent.imsdk;

public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}
