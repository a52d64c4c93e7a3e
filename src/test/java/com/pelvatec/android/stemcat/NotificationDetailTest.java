/*
 * Opens a notification from the list. It checks that the detail screen loads its title, status and
 * user from the server, and that the server then records notification 1 as read.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity;

import org.junit.Test;

public class NotificationDetailTest extends MessageRun {

    @Test
    public void tappingANotificationOpensTheDetailItsRouteNames() {
        Activity list = toMessages();
        clickItem(list.getWindow().getDecorView(), "请完成本周的安全培训");

        Activity detail = next("the notification detail").get();
        assertTrue(detail instanceof MessageNotifyDetailsActivity);
        View screen = detail.getWindow().getDecorView();
        waitUntil("the detail from the server", () -> shows(screen, "请完成本周的安全培训") && shows(screen, "未开始") && shows(screen, "张三"));
        // Reading is recorded on the server only after the detail opens, so this is waited for
        // rather than asserted at once.
        waitUntil("marked read", () -> notification(1).get("read").getAsInt() == 1);
    }
}
