// Stand-in for Tencent IM SDK (imsdk), in process: offline push notifications (none arrive in process).
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
