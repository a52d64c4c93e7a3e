// Stand-in for Tencent IM SDK (imsdk), in process: new messages for the logged-in user. Returning true stops later listeners.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
