// Stand-in for ZlwAudioRecorder's Logger: formatted log lines, written only when logging is on.
package com.zlw.main.recorderlib.utils;

import android.util.Log;

public class Logger {

    public static boolean IsDebug = false;

    public static void i(String tag, String format, Object... args) {
        if (IsDebug) {
            Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }
}
