// Stand-in for Qiniu RTC (QNDroidRTC): receives the local microphone's PCM data (none arrives without media).
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNAudioSourceCallback {
    void onAudioSourceAvailable(ByteBuffer audioData, int size, long presentationTimeUs);
}
