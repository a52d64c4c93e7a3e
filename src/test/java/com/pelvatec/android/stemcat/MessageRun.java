/*
 * Gives notification tests a route from login to the notification list, reached through the
 * settings tab's unread badge, plus a lookup into the server's stored notifications. main is
 * shared state: toMessages sets it and badge searches its view tree, so badge needs main assigned
 * first.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import q.rorbin.badgeview.QBadgeView;

/** The way to the notification list: the settings tab's message icon, which carries the unread badge. */
public abstract class MessageRun extends AppRun {
    protected Activity main;

    protected Activity toMessages() {
        main = toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The badge is clicked through its target view, the icon it is attached to, and only once
        // it shows a non-zero count.
        waitUntil("the unread badge", () -> badge() != null && badge().getBadgeNumber() != 0);
        badge().getTargetView().performClick();
        Activity list = next("the notification list").get();
        // The list counts as loaded once this particular notification title appears.
        waitUntil("the notifications", () -> shows(list.getWindow().getDecorView(), "期中考试安排"));
        return list;
    }

    protected QBadgeView badge() {
        return badgeIn(main.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree in child order that returns the first QBadgeView found,
     * or null if there is none.
     */
    private static QBadgeView badgeIn(View view) {
        if (view instanceof QBadgeView) {
            return (QBadgeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                QBadgeView found = badgeIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stand-in's stored notification with this id, or null. */
    protected JsonObject notification(long id) {
        // Scans the server's live notifications array on each call, so a notification deleted
        // through the app makes this return null.
        for (JsonElement e : server.data.getAsJsonArray("notifications")) {
            if (e.getAsJsonObject().get("notificationId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
