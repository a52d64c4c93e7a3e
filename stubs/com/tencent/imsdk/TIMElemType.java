// Stand-in for Tencent IM SDK (imsdk), in process: kind of a message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid,
    Text,
    GroupTips
}
