/*
 * Checks how an admin's audio ban on a live room reaches the user's microphone. An admin joins the
 * room through the server, then bans and unbans user live_1. The test checks the microphone icon,
 * the published audio track's muted state, and the member record the server stores. Lifting a ban
 * does not unmute on its own: the user must tap the microphone. A ban still in force when the user
 * re-enters mutes the microphone on entry.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.qiniu.droid.rtc.QNTrackInfo;

import org.junit.Test;

public class LiveBanTest extends LiveRun {

    @Test
    public void theAdminsBanMutesTheUsersMicrophoneAndLiftingItLetsItOnAgain() throws Exception {
        String admin = lisi();
        // The admin first takes a token for room type 100, data id 1, so the ban requests below
        // act on that room.
        post("/liveRoom/token", admin, "type=100&dataId=1");
        Activity task = toSupervisorTask();
        Activity room = enter(task, 0);
        ImageView mic = room.findViewById(R.id.microphone_button);

        post("/liveRoom/banAudioVideo", admin, "roomName=supervision_1&isBanAudio=1&personId=live_1");
        waitUntil("the ban", () -> icon(mic) == R.drawable.ic_live_large_microphone_disable);
        waitUntil("the microphone muted", () -> audio().isMuted());
        // The ban is stored on the server's second room, on its second member.
        assertEquals(1, server.data.getAsJsonArray("liveRooms").get(1).getAsJsonObject()
                .getAsJsonArray("members").get(1).getAsJsonObject().get("isBanAudio").getAsInt());
        tap(room, R.id.microphone_button);
        // A tap while banned leaves the microphone disabled.
        assertEquals(R.drawable.ic_live_large_microphone_disable, icon(mic));

        post("/liveRoom/banAudioVideo", admin, "roomName=supervision_1&isBanAudio=0&personId=live_1");
        // Lifting the ban shows the microphone as off, not on, so a tap is still needed below.
        waitUntil("the ban lifted", () -> icon(mic) == R.drawable.ic_live_large_microphone_close);
        tap(room, R.id.microphone_button);
        waitUntil("the microphone on", () -> !audio().isMuted());

        // banned again, the user leaves and comes back: one tap after the ban is lifted turns the microphone on
        post("/liveRoom/banAudioVideo", admin, "roomName=supervision_1&isBanAudio=1&personId=live_1");
        waitUntil("the ban again", () -> audio().isMuted());
        // Leaving and tapping the task's button again re-enters the room as a new screen.
        tap(room, R.id.disconnect_button);
        tap(task, R.id.btngo);
        Activity again = next("the live room again").get();
        ImageView micAgain = again.findViewById(R.id.microphone_button);
        waitUntil("the microphone muted on entering", () -> audio().isMuted());
        post("/liveRoom/banAudioVideo", admin, "roomName=supervision_1&isBanAudio=0&personId=live_1");
        waitUntil("the ban lifted again", () -> icon(micAgain) == R.drawable.ic_live_large_microphone_close);
        tap(again, R.id.microphone_button);
        waitUntil("the microphone on again", () -> !audio().isMuted());
    }

    private static int icon(ImageView view) {
        // Identifies the icon by the resource the drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static QNTrackInfo audio() {
        // Reads the first audio track published by the room's shared engine; get throws if no
        // audio track is published.
        return LiveRoomActivity.engine.getPublishedTracks().stream().filter(QNTrackInfo::isAudio).findFirst().get();
    }
}
