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

public class LiveTokenTest extends AppRun {

    @Test
    public void anExpiredRoomTokenIsRefusedAndTheRoomSaysSo() {
        Activity main = toMain();
        String claims = "{\"roomName\":\"lesson_103\",\"userId\":\"live_1\",\"expireAt\":" + (System.currentTimeMillis() / 1000 - 60) + "}";
        String token = "standin-ak:sign:" + Base64.getUrlEncoder().encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        LiveRoomModel room = new Gson().fromJson("{\"roomName\":\"lesson_103\",\"liveToken\":\"" + token + "\"}", LiveRoomModel.class);
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET);
        Activity live = start(new Intent(main, LiveRoomActivity.class).putExtra("obj", room)).get();

        waitUntil("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("roomToken 错误，请重新加入房间", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitUntil("the room closing", live::isFinishing);
    }
}
