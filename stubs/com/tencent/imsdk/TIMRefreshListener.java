// Stand-in for Tencent IM SDK (imsdk), in process: conversation list refreshes.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
