// Stand-in for ZlwAudioRecorder's RecordSoundSizeListener: loudness while recording (dB).
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
