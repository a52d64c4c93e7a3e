// Stand-in for Qiniu RTC (QNDroidRTC): the view a track is rendered into. No frames are drawn: it remembers the track
// it shows and its scaling type, and forgets both on release.
package com.qiniu.droid.rtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.webrtc.RendererCommon;

public class QNSurfaceView extends SurfaceView {
    private QNTrackInfo renderedTrack;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    private boolean released;

    public QNSurfaceView(Context context) {
        super(context);
    }

    public QNSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void render(QNTrackInfo trackInfo) {
        this.renderedTrack = trackInfo;
        this.released = false;
    }

    public QNTrackInfo getRenderedTrack() {
        return renderedTrack;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    public void release() {
        renderedTrack = null;
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
