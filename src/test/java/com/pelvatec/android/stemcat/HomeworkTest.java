/*
 * Checks a text homework answer. Submitting with no text gives a prompt; the typed answer is then
 * stored on the server and counted on the course. Reopening the lesson shows the stored text with
 * a resubmit button.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talverio.android.learncenter.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeworkTest extends LessonRun {

    @Test
    public void anEmptyAnswerIsCaughtAndATextAnswerIsSubmittedAndShownOnReturn() {
        // The controller is kept so the course detail can be paused and resumed after the homework
        // closes.
        ActivityController<? extends Activity> detail = toCourse("新教师入职培训");
        View course = detail.get().getWindow().getDecorView();
        openLesson(course, "教案撰写作业");
        Activity work = next("the homework").get();
        View screen = work.getWindow().getDecorView();
        waitUntil("the task and its attachment", () -> shows(screen, "写一份《杠杆原理》的教学设计") && shows(screen, "教案模板.pdf"));

        work.findViewById(R.id.btngo).performClick();
        waitUntil("the empty answer caught", () -> "请提交作业内容".equals(ShadowToast.getTextOfLatestToast()));
        type(work, R.id.edtup, "以跷跷板导入，分组探究杠杆平衡条件");
        work.findViewById(R.id.btngo).performClick();
        waitUntil("the answer submitted", work::isFinishing);
        assertEquals("以跷跷板导入，分组探究杠杆平衡条件", data.getAsJsonArray("homeworkAnswers").get(0).getAsJsonObject().get("content").getAsString());
        // The pause and resume stand for returning to the course detail, which reloads its counts.
        detail.pause().resume();
        // The submitted homework raises the learned class hours to 2 of 7.
        waitUntil("the submitted homework counted", () -> shows(course, "已学课时2  |  总课时7"));

        openLesson(course, "教案撰写作业");
        View again = next("the homework again").get().getWindow().getDecorView();
        // The resubmit label shows the lesson is opened as already answered.
        waitUntil("the submitted answer", () -> shows(again, "以跷跷板导入，分组探究杠杆平衡条件") && shows(again, "重新提交"));
        assertTrue(shows(again, "教案撰写作业"));
    }
}
