// Stand-in for Qiniu RTC (QNDroidRTC): result of switching between the front and back camera.
package com.qiniu.droid.rtc;

public interface QNCameraSwitchResultCallback {
    void onCameraSwitchDone(boolean isFrontCamera);

    void onCameraSwitchError(String errorMessage);
}
