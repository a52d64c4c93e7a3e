// Stand-in for Qiniu RTC (QNDroidRTC): where a local track takes its media from (nothing is captured by this stand-in).
package com.qiniu.droid.rtc;

public enum QNSourceType {
    AUDIO,
    VIDEO_CAMERA,
    VIDEO_SCREEN;

    QNTrackKind kind() {
        return this == AUDIO ? QNTrackKind.AUDIO : QNTrackKind.VIDEO;
    }
}
