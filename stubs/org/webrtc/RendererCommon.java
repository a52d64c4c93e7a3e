// Stand-in for WebRTC's org.webrtc.RendererCommon (as bundled with Qiniu RTC): the scaling types a
// renderer view can use.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED
    }
}
