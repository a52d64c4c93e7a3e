// Stand-in for Tencent IM SDK (imsdk), in process: group tips (join, quit...) of the groups the user is in.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
