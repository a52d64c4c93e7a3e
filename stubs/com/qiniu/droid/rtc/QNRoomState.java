// Stand-in for Qiniu RTC (QNDroidRTC): the connection state of an engine in its room.
package com.qiniu.droid.rtc;

public enum QNRoomState {
    IDLE,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    RECONNECTED
}
