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
        View course = toCourse("新教师入职培训").get().getWindow().getDecorView();
        openLesson(course, "杠杆实验实操");
        Activity practical = next("the practical").get();
        View screen = practical.getWindow().getDecorView();
        waitUntil("its name and feedback", () -> shows(screen, "杠杆实验演示") && shows(screen, "操作规范，讲解清楚"));
        RecyclerView videos = practical.findViewById(R.id.recycler_view);
        assertEquals(1, videos.getAdapter().getItemCount());
    }
}
