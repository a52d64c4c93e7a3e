// Stand-in for Qiniu RTC (QNDroidRTC): receives a remote audio track's PCM data (none arrives without media).
package com.qiniu.droid.rtc;

import java.nio.ByteBuffer;

public interface QNRemoteAudioCallback {
    void onRemoteAudioAvailable(String trackId, ByteBuffer audioData, int bitsPerSample, int channelCount,
                                int samplesPerChannel, int sampleRate);
}
