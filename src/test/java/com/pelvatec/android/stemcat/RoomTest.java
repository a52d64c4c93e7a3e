/*
 * Fetches a live room token from the server and opens RoomActivity with that model. It waits for
 * the RTC engine to connect and has a second user, lisi, join. It then checks the user list and
 * that lisi hears both the microphone mute and the camera mute. The strings in heard are the
 * remote callbacks with their arguments, and the waits match on them.
 */
package com.pelvatec.android.stemcat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.activity.RoomActivity;
import com.android.smart.qndroid.net.RTCNet;
import com.android.smart.qndroid.net.model.LiveRoomModel;
import com.qiniu.droid.rtc.QNRoomState;

import org.junit.Test;

public class RoomTest extends LiveRun {

    @Test
    public void theOlderRoomJoinsWithTheServersTokenAndListsWhoIsIn() throws Exception {
        Activity main = toMain();
        // A one-slot array lets the callback lambda store the model, since a local variable it
        // captures must stay effectively final.
        LiveRoomModel[] room = new LiveRoomModel[1];
        RTCNet.getLiveRoomToken(main, 100, 1, (response, model) -> room[0] = model);
        waitUntil("the room token", () -> room[0] != null);
        // The room uses audio, so these permissions are granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET);
        Intent intent = new Intent(main, RoomActivity.class).putExtra("obj", room[0]);
        Activity roomScreen = start(intent).get();
        // rtcEngine is a static field of RoomActivity, so the test reads the join state without
        // holding the activity's engine.
        waitUntil("joining", () -> RoomActivity.rtcEngine.getRoomState() == QNRoomState.CONNECTED);
        lisiJoins();
        waitUntil("lisi seen", () -> heard.contains("onRemoteUserJoined[live_1, null]"));

        tap(roomScreen, R.id.user_button);
        RecyclerView users = roomScreen.findViewById(R.id.lladduser).findViewById(R.id.listview);
        // Two entries, for the local user and lisi.
        waitUntil("the user list", () -> users.getAdapter().getItemCount() == 2);

        tap(roomScreen, R.id.microphone_button);
        tap(roomScreen, R.id.camera_button);
        // One muted=true event per tap: the microphone, then the camera, both seen by lisi as
        // live_1.
        waitUntil("lisi hearing both mutes", () -> heard.stream()
                .filter(h -> h.startsWith("onRemoteUserMuted[live_1") && h.contains("muted=true")).count() == 2);
    }
}
