/*
 * Keeps two app-wide badges, one on a message view and one on a notification view, and switches
 * both together between a dot and nothing.
 */
package com.cybelio.android.ui.main;

import android.content.Context;
import android.view.View;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 维护消息数量和未读已读 设计模式：单例
 */

public class BadgeHelper {
    /**
     * Single shared instance. An init call with views of another screen (a new main screen's) binds
     * new badges to them. getInstance returns null until init has run.
     */
    private static BadgeHelper instance = null;
    private Badge firstBadge;
    private Badge secondBadge;



    /**
     * A new instance is made on first use, or when the notification view has a different root view
     * from the one the current second badge is bound to. Otherwise the existing badges are kept
     * and the views passed in are ignored.
     */
    public static BadgeHelper init(Context context, View msgItem, View markNotifyItem) {
        if (instance == null || instance.secondBadge.getTargetView().getRootView() != markNotifyItem.getRootView()) {
            instance = new BadgeHelper(context, msgItem, markNotifyItem);
        }
        return instance;
    }

    public static BadgeHelper getInstance() {
        return instance;
    }

    private BadgeHelper(Context context, View msgItem, View markNotifyItem) {
        // The fields are always null in a fresh instance, so this check only matters for msgItem.
        // With a null message view the first badge is never created, and showDot and clearBadge
        // skip it.
        if (firstBadge == null && msgItem != null) {

            firstBadge = new QBadgeView(context).setBadgeTextSize(11f, true).setGravityOffset(16f, 10f, true).bindTarget(msgItem).setBadgeNumber(0);
        }

        if (secondBadge == null) {
            secondBadge = new QBadgeView(context).setBadgeTextSize(11f, true).setGravityOffset(6f, 8f, true).bindTarget(markNotifyItem).setBadgeNumber(0);
        }

    }


    public void showDot() {
        if (firstBadge != null) {
            // In QBadgeView a negative number shows a plain dot without digits, and 0 hides the
            // badge.
            firstBadge.setBadgeNumber(-1);
        }
        secondBadge.setBadgeNumber(-1);
    }

    public void clearBadge() {
        if (firstBadge != null) {
            firstBadge.setBadgeNumber(0);
        }
        secondBadge.setBadgeNumber(0);
    }
}
