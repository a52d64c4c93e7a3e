// Stand-in for Tencent IM SDK (imsdk), in process: kind of a group tip.
package com.tencent.imsdk;

public enum TIMGroupTipsType {
    Join,
    Quit
}
