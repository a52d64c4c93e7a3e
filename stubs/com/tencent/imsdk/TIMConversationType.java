// Stand-in for Tencent IM SDK (imsdk), in process: kind of a conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C,
    Group
}
