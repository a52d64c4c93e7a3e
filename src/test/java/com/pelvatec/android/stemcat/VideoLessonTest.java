/*
 * Plays a course's video lesson and checks the stored progress of lesson 102. Playback resumes
 * from the stored 1.5 s, and pausing stores the watched time without marking the lesson learned.
 * Once the video plays to the end it is marked learned, and the course detail counts one more
 * learned lesson.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

public class VideoLessonTest extends LessonRun {

    @Test
    public void videoPlaysFromTheLastPositionStoresTheWatchedTimeAndIsLearnedOnlyWhenWatched() {
        // the seeded video lasts 4 s (the player reads its length from the media's metadata)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("http://127.0.0.1/files/safety.mp4", new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ActivityController<? extends Activity> course = toCourse("新教师入职培训");
        View detail = course.get().getWindow().getDecorView();
        waitUntil("the course's progress", () -> shows(detail, "已学课时1  |  总课时7"));
        tap(detail, "安全教育视频");
        ActivityController<? extends Activity> player = next("the player");
        waitUntil("playing", () -> GSYVideoManager.instance().getPlayer() != null
                && GSYVideoManager.instance().getPlayer().getCurrentPosition() > 0);
        assertTrue("from the stored 1.5 s", GSYVideoManager.instance().getPlayer().getCurrentPosition() >= 1500);

        player.pause();
        // stored gives null until the field exists, so the check guards against null before
        // parsing the position.
        waitUntil("the watched time stored", () -> stored(102, "lastVideoTime") != null && Long.parseLong(stored(102, "lastVideoTime")) >= 1500);
        assertNull("learned before the whole video played", stored(102, "isLearn"));

        player.resume();
        waitUntil("learned once watched to the end", () -> "1".equals(stored(102, "isLearn")));
        player.pause().stop().destroy();
        // The course screen is paused and resumed as when returning to it from the player; the
        // test then waits for its count to rise from 1 to 2.
        course.pause().resume();
        waitUntil("the course's progress", () -> shows(detail, "已学课时2  |  总课时7"));
        // 3800 of the 4000 ms length leaves room for the last stored position falling a little
        // short of the very end.
        assertTrue(Long.parseLong(stored(102, "lastVideoTime")) >= 3800);
    }
}
