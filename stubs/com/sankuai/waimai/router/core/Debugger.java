// Stand-in for WMRouter's Debugger: switches for debug mode and logging, and the router's log output.
package com.sankuai.waimai.router.core;

import android.util.Log;

public class Debugger {

    private static final String TAG = "WMRouter";

    private static boolean enableDebug;
    private static boolean enableLog;

    public static void setEnableDebug(boolean enable) {
        enableDebug = enable;
    }

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static boolean isEnableDebug() {
        return enableDebug;
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void i(String message, Object... args) {
        if (enableLog) {
            Log.i(TAG, format(message, args));
        }
    }

    public static void e(String message, Object... args) {
        if (enableLog) {
            Log.e(TAG, format(message, args));
        }
    }

    private static String format(String message, Object... args) {
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
