/*
 * Builds room tokens by hand and opens the live room with each token directly. It checks that the
 * room refuses an expired token and a token signed with a key other than the server's, shows an
 * error dialog, and closes once that dialog is dismissed. token joins a fixed prefix, an
 * HMAC-SHA256 signature and the Base64 claims with colons, so the two calls differ only in expiry
 * and key.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class LiveTokenTest extends AppRun {

    @Test
    public void anExpiredRoomTokenOrOneSignedWithAnotherKeyIsRefusedAndTheRoomSaysSo() throws Exception {
        Activity main = toMain();
        // The room is started directly instead of through an enter button, so the permissions it
        // needs are granted here.
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET);
        long now = System.currentTimeMillis() / 1000;
        // Signed with the server's own secretKey but expired 60 seconds ago, so only the expiry
        // can be refused.
        refused(main, token(now - 60, server.data.getAsJsonObject("liveKey").get("secretKey").getAsString()));
        // Valid for another 3600 seconds but signed with another key, so only the signature can be
        // refused.
        refused(main, token(now + 3600, "another-key"));
    }

    /** A room token of lesson_103 for live_1, expiring then, signed with this key. */
    private static String token(long expireAt, String key) throws Exception {
        String claims = "{\"roomName\":\"lesson_103\",\"userId\":\"live_1\",\"expireAt\":" + expireAt + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The MAC is taken over the URL-safe Base64 text of the claims, not the raw JSON, and is
        // itself encoded with standard Base64.
        return "standin-ak:" + Base64.getEncoder().encodeToString(mac.doFinal(encoded.getBytes(StandardCharsets.UTF_8))) + ":" + encoded;
    }

    /** Opens the room with this token; the room refuses it, says so and closes. */
    private void refused(Activity main, String token) {
        // The last dialog is remembered so that the wait below needs a new one; without it, the
        // second call would see the dialog left by the first.
        AlertDialog before = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        LiveRoomModel room = new Gson().fromJson("{\"roomName\":\"lesson_103\",\"liveToken\":\"" + token + "\"}", LiveRoomModel.class);
        Activity live = start(new Intent(main, LiveRoomActivity.class).putExtra("obj", room)).get();

        waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("roomToken 错误，请重新加入房间", shadowOf(dialog).getMessage().toString());
        // Dismissing with the neutral button is what the wait below expects to finish the room.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitUntil("the room closing", live::isFinishing);
    }
}
