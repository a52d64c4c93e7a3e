// Stand-in for ZlwAudioRecorder's RecordFftDataListener: spectrum bytes while recording (for wave views).
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
