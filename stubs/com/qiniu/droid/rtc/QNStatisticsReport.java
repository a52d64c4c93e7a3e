// Stand-in for Qiniu RTC (QNDroidRTC): one statistics sample of a track. Without media, the engine reports the track's
// identity and its configured size/rate; the measured values (bitrates, loss) stay 0.
package com.qiniu.droid.rtc;

public class QNStatisticsReport {
    public String userId;
    public String trackId;
    public QNTrackKind trackKind;
    public int width;
    public int height;
    public int frameRate;
    public int videoBitrate;
    public float videoPacketLostRate;
    public int audioBitrate;
    public float audioPacketLostRate;
}
