/*
 * Plays a two-party live session: the app's user enters the supervision room, and lisiJoins then
 * brings in a second engine. The test checks one pager page per participant, the camera switch,
 * muting and leaving. The second engine's listener appends each callback, by name and arguments,
 * to heard, so the mutes and the departure are confirmed from the other device's side.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNRTCSetting;
import com.qiniu.droid.rtc.QNTrackInfo;

import org.junit.Test;

public class LiveRoomTest extends LiveRun {

    @Test
    public void theRoomShowsWhoJoinsAndTellsThemOfMutingAndLeaving() throws Exception {
        Activity room = toSupervisorRoom();
        QNRTCEngine mine = LiveRoomActivity.engine;
        // The user's own tracks must be published before the second device joins, and later the
        // mute loop iterates over these same tracks.
        waitUntil("my tracks published", () -> !mine.getPublishedTracks().isEmpty());
        lisiJoins();
        // the room's admin, joining later, comes first, named from the server's message 503
        waitUntil("lisi's page", () -> shows(room.getWindow().getDecorView(), "李四的直播"));
        ViewPager pages = room.findViewById(R.id.mViewPager);
        // One page per participant, with the room's admin at index 0, so the user's own page is
        // index 1.
        assertEquals(2, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        waitUntil("my page", () -> shows(room.getWindow().getDecorView(), "我的直播"));
        tap(room, R.id.camera_switch_button);
        waitUntil("the back camera", () -> mine.getCameraFacing() == QNRTCSetting.CAMERA_FACING_ID.BACK);

        tap(room, R.id.microphone_button);
        tap(room, R.id.camera_button);
        // Each heard mute is an onRemoteUserMuted entry for live_1 containing muted=true; exactly
        // two such entries mean both the microphone and the camera reached the other side muted.
        waitUntil("lisi hearing both mutes", () -> heard.stream()
                .filter(h -> h.startsWith("onRemoteUserMuted[live_1") && h.contains("muted=true")).count() == 2);
        for (QNTrackInfo track : mine.getPublishedTracks()) {
            assertTrue(track.isMuted());
        }

        // Disconnecting must both reach the other device as onRemoteUserLeft for live_1 and finish
        // the room activity.
        tap(room, R.id.disconnect_button);
        waitUntil("lisi seeing zhangsan leave", () -> heard.contains("onRemoteUserLeft[live_1]"));
        assertTrue(room.isFinishing());
    }
}
