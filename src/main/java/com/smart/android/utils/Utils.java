/*
 * Holds the process-wide Context used by the other helpers. It is set by init or, failing that,
 * found once through reflection on the framework's current application.
 */
package com.smart.android.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

public class Utils {

    private static Context context;

    /**
     * you must Init Utils, you can call it in {@link android.app.Application}
     *
     * @param context
     */
    public static void init(Context context, boolean isDebug) {
        Utils.context = context;
        Logger.setDebug(isDebug);
    }

    /**
     * The fallback path for getContext; it also turns Logger debug off.
     */
    private static void init(Context context) {
        init(context, false);
    }

    /**
     * get context instance
     *
     * @return
     */
    public static Context getContext() {
        // Any reflection failure is printed and ends in the final NullPointerException. The
        // exception thrown when no application exists yet is not caught by these handlers, and it
        // leaves with the same message.
        if (context != null) return context;

        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object at = activityThread.getMethod("currentActivityThread").invoke(null);
            Object app = activityThread.getMethod("getApplication").invoke(at);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            init((Context) app);
            return context;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }
}
