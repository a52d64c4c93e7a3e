package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.audiorec.R;
import com.smart.android.faq.bean.IssueReplyBean;
import com.smart.android.faq.ui.AnswerQuestionActivity;
import com.smart.android.utils.FileUtils;
import com.talverio.android.learncenter.ui.v2.RecordAudio2Activity;
import com.talverio.android.learncenter.ui.v2.RecordAudioActivity;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Comparator;

public class RecordAudioTest extends AppRun {

    @Test
    public void homeworkRecorderCountsDownRecordsAndReturnsTheFile() {
        Activity main = toMain();
        // as the homework's audio answer opens it
        main.startActivityForResult(new Intent(main, RecordAudio2Activity.class), 4106);
        Activity recorder = next("the recorder").get();
        View screen = recorder.getWindow().getDecorView();
        // Robolectric leaves the window hidden from its views (the chronometer ticks only when shown)
        screen.dispatchWindowVisibilityChanged(View.VISIBLE);
        recorder.findViewById(R.id.btRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.tvindex).getVisibility());
        // the five-second countdown ends, then three and a half seconds of recording (the first tick shows one)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        assertTrue(((TextView) recorder.findViewById(R.id.timer)).getText().toString(), shows(screen, "00:00:04"));
        click(screen, "完成");
        waitUntil("the result", recorder::isFinishing);
        File file = new File(shadowOf(recorder).getResultIntent().getStringExtra("str"));
        // MP3 frames of 1152 samples at 44.1 kHz, 417 bytes each
        long ms = file.length() / 417 * 1152 * 1000 / 44100;
        assertTrue(file.getName() + " " + ms + " ms", ms >= 2900 && ms <= 4200);

        // the older recorder, which nothing opens, started by its intent as a caller would: level bars
        // follow the ten empty ones (one per 200 ms of the wall clock)
        main.startActivityForResult(new Intent(main, RecordAudioActivity.class), 4106);
        Activity older = next("the older recorder").get();
        older.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        older.findViewById(R.id.btRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        RecyclerView levels = older.findViewById(com.talverio.android.learncenter.R.id.alistview);
        assertTrue(levels.getAdapter().getItemCount() > 10);
        click(older.getWindow().getDecorView(), "提交");
        waitUntil("the second result", older::isFinishing);
        assertTrue(new File(shadowOf(older).getResultIntent().getStringExtra("str")).length() > 0);

        // tap to record in a question's answer form (as its answer button opens it), play it to its end, delete it
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IssueReplyBean reply = new IssueReplyBean();
        reply.setIssueContent("杠杆的支点在哪里？");
        main.startActivityForResult(new Intent(main, AnswerQuestionActivity.class).putExtra("obj", reply), 4106);
        Activity answer = next("the answer form").get();
        answer.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        answer.findViewById(R.id.ivmic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        answer.findViewById(R.id.btnfinish).performClick();
        View player = answer.findViewById(com.smart.android.faq.R.id.llplay);
        waitUntil("the player", () -> player.getVisibility() == View.VISIBLE);
        File[] takes = new File(FileUtils.getFolderPath("audio")).listFiles();
        Arrays.sort(takes, Comparator.comparing(File::lastModified));
        // the host's media engine: the take's length, from its MP3 frames
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(takes[takes.length - 1].getPath()),
                new ShadowMediaPlayer.MediaInfo((int) (takes[takes.length - 1].length() / 417 * 1152 * 1000 / 44100), 0));
        ImageView play = answer.findViewById(R.id.ibplay);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(R.drawable.al_image_audio_stop, shadowOf(play.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(R.drawable.al_image_audio_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        answer.findViewById(com.smart.android.faq.R.id.ivdel).performClick();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, answer.findViewById(R.id.ivmic).getVisibility());

        // leaving the recorder by its back arrow during the countdown (the system then destroys it): the shared
        // recorder stays idle once the countdown would have ended
        main.startActivityForResult(new Intent(main, RecordAudio2Activity.class), 4106);
        ActivityController<? extends Activity> left = next("the recorder again");
        left.get().findViewById(R.id.btRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        left.get().findViewById(R.id.iv_al_back).performClick();
        assertTrue(left.get().isFinishing());
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNotEquals(RecordHelper.RecordState.RECORDING, RecordManager.getInstance().getState());
    }
}
