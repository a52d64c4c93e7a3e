package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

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
        opens(lessons, "入职考核", TestInfoActivity.class);
    }

    private void opens(ListView lessons, String lesson, Class<? extends Activity> screen) {
        // scrolled down as a finger would, until the lesson's row shows
        waitUntil(lesson, () -> {
            lessons.scrollListBy(row(lessons, lesson) == null ? 100 : 0);
            return row(lessons, lesson) != null;
        });
        tap(lessons, lesson);
        assertEquals(screen.getName(), nextIntent(lesson + " opening its screen").getComponent().getClassName());
    }
}
