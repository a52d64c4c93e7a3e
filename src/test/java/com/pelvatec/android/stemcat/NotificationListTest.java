/*
 * Uses the list's edit mode to choose rows and checks each action against the server's stored
 * notifications: marking one read while leaving another unread, deleting one while a neighbour
 * survives, and marking all read.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class NotificationListTest extends MessageRun {

    @Test
    public void chosenNotificationsAreMarkedReadAndDeletedOnTheServer() {
        Activity list = toMessages();
        View screen = list.getWindow().getDecorView();
        waitUntil("the statuses", () -> shows(screen, "未开始") && shows(screen, "进行中"));
        assertTrue(shows(screen, "2025-12-15"));

        click(screen, "编辑");
        clickItem(screen, "新的教案已发布");
        click(screen, "标已读");
        waitUntil("notification 2 read", () -> notification(2).get("read").getAsInt() == 1);
        // Notification 1 was not chosen, so it must still be unread.
        assertEquals(0, notification(1).get("read").getAsInt());

        clickItem(screen, "新的教案已发布");
        clickItem(screen, "期中考试安排");
        click(screen, "删除");
        waitUntil("notification 3 deleted", () -> notification(3) == null);
        waitUntil("the row gone", () -> !shows(screen, "期中考试安排"));
        // Notification 4 must survive, showing the delete removed only the chosen rows.
        assertFalse(notification(4) == null);

        // Edit is pressed again to reach the mark-all action; notification 1, left unread above,
        // must then become read.
        click(screen, "编辑");
        click(screen, "全部已读");
        waitUntil("notification 1 read", () -> notification(1).get("read").getAsInt() == 1);
    }
}
