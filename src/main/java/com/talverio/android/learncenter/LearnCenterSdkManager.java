package com.talverio.android.learncenter;

import android.content.Context;

/**
 * Set-up of the learn-center module, called once from the Application.
 */
public final class LearnCenterSdkManager {

    private static Context appContext;
    private static boolean debug;

    private LearnCenterSdkManager() {
    }

    /**
     * Keeps the application context and whether the module runs in debug mode.
     */
    public static void init(Context context, boolean isDebug) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        debug = isDebug;
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isDebug() {
        return debug;
    }
}
