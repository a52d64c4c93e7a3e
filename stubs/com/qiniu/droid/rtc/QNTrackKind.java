// Stand-in for Qiniu RTC (QNDroidRTC): kind of a media track (no media is carried by this stand-in).
package com.qiniu.droid.rtc;

public enum QNTrackKind {
    AUDIO,
    VIDEO
}
