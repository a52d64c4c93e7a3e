// Stand-in for Tencent IM SDK (imsdk), in process: receives the SDK's log lines.
package com.tencent.imsdk;

public interface TIMLogListener {
    void log(int level, String tag, String msg);
}
