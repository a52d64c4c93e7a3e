// Stand-in for ZlwAudioRecorder's RecordHelper: the recorder states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        /** not recording */
        IDLE,
        RECORDING,
        PAUSE,
        /** stopped; the file is being written */
        STOP,
        /** the file is written and has been handed to the result listener */
        FINISH
    }
}
