/*
 * Opens the "实验操作实操" practical through LessonRun's plan path and checks that it shows its name and
 * feedback and that its recycler view lists exactly one video.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.learncenter.R;

import org.junit.Test;

public class PracticalDetailTest extends LessonRun {

    @Test
    public void practicalShowsItsNameFeedbackAndTheCallersUploadedVideos() {
        Activity practical = toPlanLesson("实验操作实操");
        View screen = practical.getWindow().getDecorView();
        waitUntil("its name and feedback", () -> shows(screen, "杠杆实验演示") && shows(screen, "操作规范，讲解清楚"));
        RecyclerView videos = practical.findViewById(R.id.recycler_view);
        assertEquals(1, videos.getAdapter().getItemCount());
    }
}
