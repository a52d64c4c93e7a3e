package com.smart.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * The stack of open screens (BaseActivity adds itself in onCreate and leaves in onDestroy), to
 * find the top one and finish screens by class.
 */
public final class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final Stack<Activity> stack = new Stack<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !stack.contains(activity)) {
            stack.push(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        stack.remove(activity);
    }

    public synchronized int getActivityCount() {
        return stack.size();
    }

    /** The screen on top, or null when none is open. */
    public synchronized Activity currentActivity() {
        return stack.isEmpty() ? null : stack.peek();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    /** Finishes every open screen of the class. */
    public void finishActivity(Class<?> cls) {
        finishActivities(cls);
    }

    /** Finishes every open screen of the given classes. */
    public void finishActivities(Class<?>... classes) {
        List<Class<?>> list = Arrays.asList(classes);
        for (Activity activity : snapshot()) {
            if (list.contains(activity.getClass())) {
                finish(activity);
            }
        }
    }

    /** Finishes every open screen except those of the class. */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != cls) {
                finish(activity);
            }
        }
    }

    public void finishAll() {
        for (Activity activity : snapshot()) {
            finish(activity);
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(stack);
    }

    private void finish(Activity activity) {
        removeActivity(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
