/*
 * Opens a course, picks its live lesson row from the expandable list and enters that lesson's live
 * room. It then checks the room name the engine joined and that the server stored the first member
 * of its first live room with isAdmin 1.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.talverio.android.learncenter.R;

import org.junit.Test;

public class LiveLessonTest extends LiveRun {

    @Test
    public void aCoursesLiveLessonShowsItsTimeAndEntersItsRoomAsItsAdmin() {
        ListView lessons = toCourse("新教师入职培训").get().findViewById(R.id.expanded_list_view);
        // The list fills asynchronously, so the row is waited for before it is looked up again and
        // clicked.
        waitUntil("the live lesson", () -> row(lessons, "校长讲话直播") != null);
        row(lessons, "校长讲话直播").findViewById(R.id.ll_lesson).performClick();
        Activity lesson = next("the live lesson").get();
        waitUntil("its time and state", () -> shows(lesson.getWindow().getDecorView(), "直播时间:")
                && shows(lesson.getWindow().getDecorView(), "进入直播"));

        // Request code 3 is fed back to this screen's permission callback along with both grants.
        enter(lesson, 3);
        assertEquals("lesson_103", LiveRoomActivity.engine.getRoomName());
        assertEquals(1, server.data.getAsJsonArray("liveRooms").get(0).getAsJsonObject()
                .getAsJsonArray("members").get(0).getAsJsonObject().get("isAdmin").getAsInt());
    }
}
