package com.cybelio.android.crash;

import android.content.Context;

/**
 * Installs ExceptionHandler as the process-wide handler for uncaught exceptions, so each crash is
 * written to the crash log directory before the previous handler runs.
 */
public class CrashManager {

    private CrashManager() {
    }

    /**
     * Fills CrashManagerConstants and wraps the current default handler. ExceptionHandler always
     * hands the throwable on to the handler it wraps, so nothing is installed when there is none
     * (a plain JVM); a second call does not wrap an ExceptionHandler again.
     */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        CrashManagerConstants.loadFromContext(appContext);
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current == null || current instanceof ExceptionHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(appContext, current));
    }
}
