/*
 * Follows a routed train to its course and opens the course's practical tab and then the audio
 * practical, whose sound must play. The course's lessons come without a "children" list. Before
 * any screen starts, the test gives Robolectric's media shadows the served mp3's 20 s length, for
 * both the extractor and the player. It also registers the binder of a created PlaybackService, so
 * that the app's bind to that service connects inside the test.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.player.PlaybackService;
import com.talverio.android.learncenter.player.Player;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class PracticalListTest extends AppRun {

    @Test
    public void theTrainsPracticalCourseListsThePracticalsAndTheAudioOnePlays() {
        // the host's media engine: the served mp3 lasts 20 s; the system binds the playback service in the app's process
        String sound = server.domain() + "/files/reading.mp3";
        MediaFormat format = MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        // MediaFormat durations are in microseconds: 20_000_000 is 20 s, which the screen must
        // show as "00:20".
        format.setLong(MediaFormat.KEY_DURATION, 20_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(sound), format, new byte[0]);
        // MediaInfo takes the same length in milliseconds, 20000, and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(20000, 0));
        Intent bind = new Intent(app, PlaybackService.class);
        // Maps this intent to the binder of a service built here, so a bind with the same intent
        // receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(PlaybackService.class).create().get().onBind(bind));

        // a server may leave out empty lists: the course's lessons come without "children"
        for (JsonElement lesson : data.getAsJsonArray("courseInfos").get(0).getAsJsonObject().getAsJsonArray("sections")
                .get(0).getAsJsonObject().getAsJsonArray("children")) {
            // Removing the key, rather than emptying the array, gives the missing-field case the
            // course screen must survive.
            lesson.getAsJsonObject().remove("children");
        }

        RouterHelper.route(toMain(), "stemcat://app/android/learn/traindetail?trainStaffId=1");
        View train = next("the train detail").get().getWindow().getDecorView();
        waitUntil("the train's course", () -> shows(train, "教育心理学基础"));
        tap(train, "教育心理学基础");
        Activity detail = next("the course detail").get();
        View course = detail.getWindow().getDecorView();
        // the course still opens, its chapter expanded to the lessons
        waitUntil("the chapter and its lessons", () -> shows(course, "学习动机") && shows(course, "动机理论") && shows(course, "激发动机的方法"));
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Three tabs with "实操辅导" second show that the course has practicals; the tab is then
        // clicked through its view.
        waitUntil("the practical tab", () -> tabs.getTabCount() == 3 && "实操辅导".equals(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).view.performClick();
        waitUntil("the caller's practicals", () -> shows(course, "1、杠杆实验演示") && shows(course, "2、课文朗读示范"));
        clickItem(course, "课文朗读示范");

        Activity practical = next("the practical").get();
        waitUntil("its audio", () -> practical.findViewById(R.id.player_audio).getVisibility() == View.VISIBLE);
        // Runs the work queued on the main thread, so the total duration has been set before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:20", ((TextView) practical.findViewById(R.id.tv_total_duration)).getText().toString());
        practical.findViewById(R.id.image_play).performClick();
        waitUntil("the served sound playing", () -> Player.getInstance().isPlaying());
        // Player is a single shared instance; its current song must be the served url, so the app
        // is playing this practical's own sound.
        assertEquals(sound, Player.getInstance().getCurrentSong().getPath());
    }
}
