/*
 * Drives the app's push intent service with the push SDK's intents. A client-id event must store
 * the id on the server under user "1". A message without a payload must post nothing. Each message
 * with a JSON payload must post a notification titled from the payload, whose content intent opens
 * the payload's route. pushed builds and sends such a message and finds its notification by its
 * text, and push builds the service with an intent and runs one start command.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity;
import com.cybelio.android.vendor.push.PushIntentService;
import com.igexin.sdk.GTIntentService;
import com.smart.android.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

public class PushTest extends AppRun {

    @Test
    public void theClientIdIsStoredForTheUserAndATappedPushOpensItsRoute() throws Exception {
        toMain();
        // the push service's part: hand the app its client id, then a pass-through message
        push(new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, "cid-42"));
        // pushTokens is keyed by user id as a string; the stored value must be the id the event
        // carried.
        waitUntil("the client id stored for zhangsan", () -> server.data.has("pushTokens")
                && "cid-42".equals(server.data.getAsJsonObject("pushTokens").get("1").getAsString()));
        // a pass-through message without a payload is dropped: no crash, no notification
        push(new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_MESSAGE_DATA));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notifications after the payload-less message means it was dropped without posting.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        Notification shown = pushed("新的教案已发布", "stemcat://app/android/notification/detail?notifyId=2");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The title comes from the payload's "title" field, not from its content.
        assertEquals("新消息", shown.extras.getString(Notification.EXTRA_TITLE));
        // a newer message: the older notification still opens its own route
        pushed("请完成本周的安全培训", "stemcat://app/android/notification/detail?notifyId=1");

        // The first notification is sent after a second one was posted, so each notification keeps
        // its own route.
        shown.contentIntent.send();
        Activity detail = next("the pushed route's screen").get();
        assertTrue(detail instanceof MessageNotifyDetailsActivity);
        waitUntil("notification 2", () -> shows(detail.getWindow().getDecorView(), "新的教案已发布"));

        // The web route carries the page url as its query value and must open the web activity.
        pushed("网页", "stemcat://app/android/web/h5?url=" + server.domain() + "/page.html").contentIntent.send();
        assertTrue(next("the pushed web page").get() instanceof WebActivity);
    }

    /** Pushes a pass-through message with this content and route; the notification shown for it. */
    private Notification pushed(String content, String url) {
        // The payload is built by concatenation, so content and url must hold no quotes or
        // backslashes to stay valid JSON.
        String payload = "{\"title\":\"新消息\",\"content\":\"" + content + "\",\"canJump\":true,\"url\":\"" + url + "\"}";
        push(new Intent().putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Matching on EXTRA_TEXT, rather than taking the latest notification, finds the right one
        // while several are shown.
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if (content.equals(shown.extras.getString(Notification.EXTRA_TEXT))) {
                return shown;
            }
        }
        throw new AssertionError("no notification shows " + content);
    }

    private void push(Intent intent) {
        // create runs the service's onCreate before startCommand delivers the intent, with flags 0
        // and start id 1.
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
    }
}
