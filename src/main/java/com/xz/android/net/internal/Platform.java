package com.xz.android.net.internal;

import android.os.Handler;
import android.os.Looper;

/**
 * Where the results of a request are delivered: on Android the main thread, so callbacks may
 * touch views.
 */
public class Platform {

    private static final Platform PLATFORM = new Platform();

    private Handler handler;

    public static Platform get() {
        return PLATFORM;
    }

    /**
     * Runs the task on the main thread: at once when already there, else posted to its looper.
     */
    public void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(runnable);
    }
}
