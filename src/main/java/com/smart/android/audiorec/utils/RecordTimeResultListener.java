package com.smart.android.audiorec.utils;

import java.io.File;

/**
 * Result of a finished recording together with its length.
 */
public interface RecordTimeResultListener {

    /**
     * @param file    the recorded file
     * @param seconds the recording's length as RecordAudioFragment2 reports it (whole seconds
     *                times 1000, i.e. milliseconds)
     */
    void onResult(File file, long seconds);
}
