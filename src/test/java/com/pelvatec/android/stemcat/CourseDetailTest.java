/*
 * Opens a seeded course's detail and checks its progress header, lessons and summary. It taps each
 * lesson and checks, from the next started intent, which screen that lesson targets. Opening the
 * document lesson raises the learned count from 1 to 2. Passing the course's one-question test
 * raises it to 4, each time seen after the detail is paused and resumed.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.ui.web.WebActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.ui.PlayerLandscapeWithTimeActivity;
import com.talverio.android.learncenter.ui.course.RealiaMatterDetailActivity;
import com.talverio.android.learncenter.ui.coursetrainv3.LiveCoursev3Activity;
import com.talverio.android.learncenter.ui.coursetrainv3.OfflineCoursev3Activity;
import com.talverio.android.learncenter.ui.test.TestInfoActivity;
import com.talverio.android.learncenter.ui.v2.LessonWorkActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CourseDetailTest extends AppRun {

    @Test
    public void courseDetailShowsLessonsWithProgressAndEachLessonOpensItsScreen() {
        ActivityController<? extends Activity> detail = toCourse("新教师入职培训");
        View screen = detail.get().getWindow().getDecorView();
        waitUntil("progress, lessons and summary", () -> shows(screen, "已学课时1  |  总课时7")
                && shows(screen, "教师守则") && shows(screen, "入职必修课程"));

        ListView lessons = detail.get().findViewById(R.id.expanded_list_view);
        opens(lessons, "教师守则", WebActivity.class);
        detail.pause().resume();
        waitUntil("the learned lesson counted", () -> shows(screen, "已学课时2  |  总课时7"));
        opens(lessons, "安全教育视频", PlayerLandscapeWithTimeActivity.class);
        opens(lessons, "校长讲话直播", LiveCoursev3Activity.class);
        opens(lessons, "实验室参观", OfflineCoursev3Activity.class);
        opens(lessons, "实验器材认识", RealiaMatterDetailActivity.class);
        opens(lessons, "教案撰写作业", LessonWorkActivity.class);
        // Only the test's intent is kept; the other lessons are checked by class name alone and
        // never started, while this one is started below to take the test.
        Intent test = opens(lessons, "入职考核", TestInfoActivity.class);

        // passing the course's test counts its lesson learned
        Activity info = start(test).get();
        waitUntil("the course's test", () -> shows(info.getWindow().getDecorView(), "本次考试共1道题"));
        info.findViewById(R.id.btn_start).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity testing = next("the test").get();
        waitUntil("its question", () -> shows(testing.getWindow().getDecorView(), "上课前应检查教具"));
        // answering the last question hands the paper to the answer sheet
        tap(testing.getWindow().getDecorView(), "正确");
        next("the answer sheet").get().findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View result = next("the result").get().getWindow().getDecorView();
        waitUntil("the pass", () -> shows(result, "共1道，答对1道"));
        detail.pause().resume();
        waitUntil("the passed test counted", () -> shows(screen, "已学课时4  |  总课时7"));
    }

    /**
     * Scrolls the lesson list until the named row exists and taps it. It checks that the intent
     * the tap started targets the given class and returns that intent without launching it.
     */
    private Intent opens(ListView lessons, String lesson, Class<? extends Activity> screen) {
        // scrolled down as a finger would, until the lesson's row shows
        waitUntil(lesson, () -> {
            // Scrolls 100 pixels on each poll while the row is absent and 0 once it is, so the
            // next check sees the row and the wait ends there.
            lessons.scrollListBy(row(lessons, lesson) == null ? 100 : 0);
            return row(lessons, lesson) != null;
        });
        tap(lessons, lesson);
        Intent intent = nextIntent(lesson + " opening its screen");
        // Compared by class name, since the intent only names its target component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
