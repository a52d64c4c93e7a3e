// Stand-in for Qiniu RTC (QNDroidRTC): one audio or video track of a user in a room. A local track gets its track id
// when it is published; a remote track is the subscriber's own copy of the publisher's track.
package com.qiniu.droid.rtc;

public class QNTrackInfo {
    private String trackId;
    private String userId;
    private final QNTrackKind trackKind;
    private final QNSourceType sourceType;
    private final String tag;
    private final boolean master;
    private final int bitrate;
    private final QNVideoFormat videoFormat;
    private boolean muted;

    QNTrackInfo(QNSourceType sourceType, String tag, boolean master, int bitrate, QNVideoFormat videoFormat) {
        this.sourceType = sourceType;
        this.trackKind = sourceType.kind();
        this.tag = tag;
        this.master = master;
        this.bitrate = bitrate;
        this.videoFormat = videoFormat;
    }

    /** The copy a subscriber holds of a published track. */
    QNTrackInfo remoteCopy() {
        QNTrackInfo copy = new QNTrackInfo(sourceType, tag, master, bitrate, videoFormat);
        copy.trackId = trackId;
        copy.userId = userId;
        copy.muted = muted;
        return copy;
    }

    void assign(String trackId, String userId) {
        this.trackId = trackId;
        this.userId = userId;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public QNTrackKind getTrackKind() {
        return trackKind;
    }

    public QNSourceType getSourceType() {
        return sourceType;
    }

    public String getTag() {
        return tag;
    }

    public boolean isMaster() {
        return master;
    }

    public int getBitrate() {
        return bitrate;
    }

    public QNVideoFormat getVideoFormat() {
        return videoFormat;
    }

    public boolean isAudio() {
        return trackKind == QNTrackKind.AUDIO;
    }

    public boolean isVideo() {
        return trackKind == QNTrackKind.VIDEO;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public String toString() {
        return "QNTrackInfo{" + trackId + ", " + userId + ", " + trackKind + ", tag=" + tag + ", muted=" + muted + "}";
    }
}
