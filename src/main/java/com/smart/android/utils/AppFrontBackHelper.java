/*
 * Counts activities that are started but not yet stopped, using lifecycle callbacks registered on
 * the Application. The listener's onFront fires when the count rises from 0 to 1, and onBack fires
 * when it falls back to 0. The count starts at zero, so activities started before register are not
 * counted. unRegister drops both the callbacks and the listener.
 */
package com.smart.android.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells a listener when the app comes to the foreground (first started screen) and goes to
 * the background (last started screen stopped).
 */
public class AppFrontBackHelper {

    private OnAppStatusListener listener;

    /**
     * Going from 0 to 1 and from 1 to 0 are the only changes reported. Moving from one activity to
     * the next starts the new one before the old one stops, so the count goes 1, 2, 1 and nothing
     * fires.
     */
    private int startedCount = 0;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            if (startedCount == 1 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
        // The listener is cleared after the callbacks are removed, so it can no longer be reached
        // from this helper.
        this.listener = null;
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
