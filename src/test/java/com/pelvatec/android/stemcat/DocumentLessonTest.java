/*
 * Opens the document lesson from the seeded course, with PageLoadingWebView shadowing the web
 * view. It checks that the lesson starts WebActivity with the served document's address and shows
 * its text. It also checks that the stored record for 101 now has isLearn "1".
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.smart.android.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

@Config(shadows = PageLoadingWebView.class)
public class DocumentLessonTest extends LessonRun {

    @Test
    public void documentLessonIsLearnedAndOpensItsServedDocument() {
        View course = toCourse("新教师入职培训").get().getWindow().getDecorView();
        openLesson(course, "教师守则");
        Activity page = next("the document").get();
        assertEquals(WebActivity.class, page.getClass());
        assertEquals(server.domain() + "/files/teacher-rules.html", page.getIntent().getStringExtra("uri"));
        waitUntil("the served document", () -> shows(page.getWindow().getDecorView(), "教师守则"));
        assertEquals("1", stored(101, "isLearn"));
    }
}
