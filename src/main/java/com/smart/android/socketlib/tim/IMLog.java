/*
 * Level-gated logging for the IM code: each helper writes to Android Log only while IMSdk is in
 * debug mode. IMLogListener routes the SDK's own log callbacks through logWithLevel, so they obey
 * the same switch.
 */
package com.smart.android.socketlib.tim;

import android.util.Log;

import com.tencent.imsdk.TIMLogListener;

class IMLog {

    /**
     * Maps an Android Log priority to the matching helper; ASSERT or any other value falls to
     * default and is dropped.
     */
    private static void logWithLevel(int level, String tag, String msg) {
        switch (level) {
            case Log.VERBOSE:
                verbose(tag, msg);
                break;
            case Log.DEBUG:
                debug(tag, msg);
                break;
            case Log.INFO:
                info(tag, msg);
                break;
            case Log.WARN:
                warn(tag, msg);
                break;
            case Log.ERROR:
                error(tag, msg);
                break;
            default:
                break;
        }
    }

    static void verbose(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.v(tag, msg);
        }
    }

    static void debug(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.d(tag, msg);
        }
    }

    static void info(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.i(tag, msg);
        }
    }

    static void warn(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.w(tag, msg);
        }
    }

    static void error(String tag, String msg) {
        if (IMSdk.getInstance().isDebug()) {
            Log.e(tag, msg);
        }
    }

    public interface IMLogListener extends TIMLogListener {

        /**
         * Shared instance that IMSdk.initSdk passes to TIMSdkConfig.setLogListener. As a field of
         * an interface it is implicitly static and final.
         */
        IMLogListener logListener = (level, tag, msg) -> print(level, tag, msg);

        static void print(int level, String tag, String msg) {
            logWithLevel(level, tag, msg);
        }

    }

}
