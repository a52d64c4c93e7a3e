package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

public class HomeworkMediaTest extends LessonRun {

    @Override
    protected JsonObject seed() throws IOException {
        JsonObject seed = super.seed();
        // the seeded homework asks for a voice; a second one, beside it in the course, for a video
        JsonArray works = seed.getAsJsonArray("homeworks");
        works.get(0).getAsJsonObject().addProperty("submitType", 101);
        JsonObject video = works.get(0).getAsJsonObject().deepCopy();
        video.addProperty("homeworkId", 2);
        video.addProperty("lessonName", "教学视频作业");
        video.addProperty("submitType", 100);
        works.add(video);
        JsonArray lessons = seed.getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonArray("courseCatalogs").get(0)
                .getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("classHours");
        JsonObject lesson = lessons.get(2).getAsJsonObject().deepCopy();
        lesson.addProperty("classHourId", 108);
        lesson.addProperty("name", "教学视频作业");
        lesson.addProperty("homeworkId", 2);
        lessons.add(lesson);
        return seed;
    }

    @Test
    public void aRecordedVoiceAndAChosenVideoAreUploadedSubmittedAndShownOnReturn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        // the host's media engine: each sound lasts 3 s; a call out of the player's state gives an error, as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        View course = toCourse("新教师入职培训").get().getWindow().getDecorView();

        // the voice: recorded, uploaded, submitted; reopened, the screen takes it from the server
        Activity work = homework(course, "教案撰写作业");
        work.findViewById(R.id.tvupname).performClick();
        Activity recorder = next("the recorder").get();
        recorder.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        recorder.findViewById(com.smart.android.audiorec.R.id.btRecord).performClick();
        // the five-second countdown, then three seconds of recording
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8500));
        click(recorder.getWindow().getDecorView(), "完成");
        waitUntil("the recording", recorder::isFinishing);
        String take = shadowOf(recorder).getResultIntent().getStringExtra("str");
        shadowOf(work).receiveResult(shadowOf(work).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        String voice = submit(work, 1, new File(take));
        File cached = new File(FileUtils.getDirPath("audio"), AudioFileUtil.getCacheFileName(voice));
        homework(course, "教案撰写作业");
        waitUntil("the voice downloaded", () -> cached.length() > 0);

        // the video: chosen from the device's videos (12 s long), uploaded, submitted; reopened, it plays from the server
        File movie = new File(app.getExternalFilesDir("Movies"), "lesson.mp4");
        Files.write(movie.toPath(), new byte[4096]);
        Uri picked = DeviceImages.addVideo(app, movie, 12);
        work = homework(course, "教学视频作业");
        work.findViewById(R.id.tvupname).performClick();
        chooseVideo(work, picked);
        String video = submit(work, 2, movie);
        play(homework(course, "教学视频作业").findViewById(R.id.fragment), video, 12000);
    }

    /** Opens the homework lesson and waits for its task. */
    private Activity homework(View course, String name) {
        openLesson(course, name);
        Activity work = next("the homework " + name).get();
        View screen = work.getWindow().getDecorView();
        waitUntil("the task", () -> shows(screen, "写一份《杠杆原理》的教学设计"));
        return work;
    }

    /** Submits the chosen file; returns the stored answer's address, where the server serves the file's bytes. */
    private String submit(Activity work, int homeworkId, File file) throws IOException {
        work.findViewById(R.id.btngo).performClick();
        waitUntil("the answer submitted", work::isFinishing);
        String url = null;
        synchronized (server) {
            for (JsonElement e : data.getAsJsonArray("homeworkAnswers")) {
                if (e.getAsJsonObject().get("homeworkId").getAsInt() == homeworkId) {
                    url = e.getAsJsonObject().getAsJsonObject("material").get("url").getAsString();
                }
            }
        }
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.file(url.substring(server.domain().length())));
        return url;
    }
}
