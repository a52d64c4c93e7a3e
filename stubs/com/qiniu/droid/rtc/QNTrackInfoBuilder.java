// Stand-in for Qiniu RTC (QNDroidRTC): builds a local track for an engine.
package com.qiniu.droid.rtc;

public class QNTrackInfoBuilder {
    private QNSourceType sourceType = QNSourceType.VIDEO_CAMERA;
    private String tag;
    private boolean master;
    private int bitrate;
    private QNVideoFormat videoPreviewFormat;

    QNTrackInfoBuilder(QNVideoFormat defaultFormat) {
        this.videoPreviewFormat = defaultFormat;
    }

    public QNTrackInfoBuilder setSourceType(QNSourceType sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public QNTrackInfoBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public QNTrackInfoBuilder setMaster(boolean master) {
        this.master = master;
        return this;
    }

    public QNTrackInfoBuilder setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public QNTrackInfoBuilder setVideoPreviewFormat(QNVideoFormat format) {
        this.videoPreviewFormat = format;
        return this;
    }

    public QNTrackInfo create() {
        return new QNTrackInfo(sourceType, tag, master, bitrate,
                sourceType == QNSourceType.AUDIO ? null : videoPreviewFormat);
    }
}
