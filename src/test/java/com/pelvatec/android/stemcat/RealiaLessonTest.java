/*
 * Opens a realia lesson from the course named 新教师入职培训 and checks the screen shows the lesson's
 * steps and contents. It also checks that the stored record 105 gets its isLearn field set to "1".
 * Clicking the lesson's first image must then open the photo gallery with both image addresses.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.talverio.android.learncenter.R;

import org.junit.Test;

import java.util.List;

public class RealiaLessonTest extends LessonRun {

    @Test
    public void realiaLessonShowsItsStepsAndContentsAndItsImagesOpenTheGallery() {
        View course = toCourse("新教师入职培训").get().getWindow().getDecorView();
        tap(course, "实验器材认识");
        Activity realia = next("the realia matter").get();
        View screen = realia.getWindow().getDecorView();
        // All four texts must be on screen together, so the steps, the subject line and the
        // contents have all loaded.
        waitUntil("its steps and contents", () -> shows(screen, "杠杆尺") && shows(screen, "科学-力学  3-6岁")
                && shows(screen, "两侧挂上钩码调节平衡") && shows(screen, "1、杠杆尺\n2、钩码"));
        // Record 105 is the lesson just shown; its isLearn field must read "1" once the screen has
        // shown it.
        waitUntil("the shown lesson recorded as learned", () -> "1".equals(stored(105, "isLearn")));

        ((FrameLayout) realia.findViewById(R.id.fragment)).getChildAt(0).performClick();
        Activity gallery = next("the photo gallery").get();
        // The gallery gets the image addresses in the order the lesson lists them, under the extra
        // named "listData".
        assertEquals(PhotoGallerySimpleActivity.class, gallery.getClass());
        assertEquals(List.of("http://127.0.0.1/files/lever-1.png", "http://127.0.0.1/files/lever-2.png"),
                gallery.getIntent().getSerializableExtra("listData"));
    }
}
