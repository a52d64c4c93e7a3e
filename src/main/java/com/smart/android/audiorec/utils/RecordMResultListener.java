package com.smart.android.audiorec.utils;

import java.io.File;

/**
 * Result of a finished recording from RecordAudioFragment.
 */
public interface RecordMResultListener {

    void onResult(File file);
}
