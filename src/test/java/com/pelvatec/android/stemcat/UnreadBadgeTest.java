/*
 * Marks all notifications read from the list's edit mode and waits until the server records both
 * as read. It then hands the list's result back to main and waits for the badge to reach 0.
 */
package com.pelvatec.android.stemcat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class UnreadBadgeTest extends MessageRun {

    @Test
    public void theBadgeShowsUnreadNotificationsAndFallsAfterReadingAll() {
        Activity list = toMessages();
        click(list.getWindow().getDecorView(), "编辑");
        click(list.getWindow().getDecorView(), "全部已读");
        waitUntil("all read on the server", () -> notification(1).get("read").getAsInt() == 1
                && notification(2).get("read").getAsInt() == 1);

        list.findViewById(R.id.image_toolbar_previous).performClick();
        ShadowActivity shown = shadowOf(list);
        // Robolectric does not deliver an activity's result by itself, so the result set on
        // leaving is passed to main by hand.
        shadowOf(main).receiveResult(list.getIntent(), shown.getResultCode(), shown.getResultIntent());
        waitUntil("the badge cleared", () -> badge().getBadgeNumber() == 0);
    }
}
