package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.smart.android.audiorec.R;
import com.talverio.android.learncenter.ui.v2.RecordAudio2Activity;

import org.junit.Test;

import java.io.File;
import java.time.Duration;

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
    }
}
