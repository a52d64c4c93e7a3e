/*
 * Holds recording settings as statics: the MP3 format that the recording fragment applies to
 * RecordManager, four drawable ids, and a setter for the directory the recorder writes to.
 */
package com.smart.android.audiorec;

import android.text.TextUtils;

import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

public class AudioRecordManager {

    public static final RecordConfig.RecordFormat audioFormat = RecordConfig.RecordFormat.MP3;

    public static int[] stateIcons = {
            R.drawable.al_image_audio_play,
            R.drawable.al_image_audio_stop,
            R.drawable.al_image_gray_play,
            R.drawable.al_image_gray_stop,
    };

    /**
     * A null or empty path is ignored, so the recorder keeps whatever directory it had.
     */
    public static void setRecordDir(String audioPath) {
        if(!TextUtils.isEmpty(audioPath)) {
            RecordManager.getInstance().changeRecordDir(audioPath);
        }
    }
}
