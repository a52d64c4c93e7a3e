/*
 * Drives a lesson plan's live lesson screen into its live room. It checks that the screen shows
 * the lesson's title, time label and enter button, then compares the room the engine joined with
 * the server's stored membership.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.android.smart.qndroid.activity.LiveRoomActivity;

import org.junit.Test;

public class LiveCourseTest extends LiveRun {

    @Test
    public void aPlansLiveLessonShowsItsTimeAndEntersItsRoom() {
        Activity lesson = toPlanLesson("班主任经验分享直播");
        View screen = lesson.getWindow().getDecorView();
        waitUntil("its time and state", () -> shows(screen, "优秀班主任经验分享") && shows(screen, "直播时间:") && shows(screen, "进入直播"));

        // enter passes request code 2 to the screen's permission callback, together with grants
        // for both the camera and the microphone.
        enter(lesson, 2);
        assertEquals("education_17", LiveRoomActivity.engine.getRoomName());
        // Reads the first member of the third stored live room on the server and expects isAdmin 0
        // for it.
        assertEquals(0, server.data.getAsJsonArray("liveRooms").get(2).getAsJsonObject()
                .getAsJsonArray("members").get(0).getAsJsonObject().get("isAdmin").getAsInt());
    }
}
