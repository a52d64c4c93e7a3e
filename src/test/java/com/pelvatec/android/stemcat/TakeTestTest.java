/*
 * Takes a two-question paper from the tests tab. It checks the exam clock, the answer sheet's
 * warning about an unanswered question, and the jump back to question 2. After the second answer
 * it hands in and waits for the server's grade. The clock is stopped by a tap and resumed from a
 * dialog, and the test checks that the break does not count toward the time.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talverio.android.learncenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class TakeTestTest extends AppRun {

    @Test
    public void answeringMovingAndSubmittingGetsTheAttemptGraded() {
        Activity main = toTab(1, "安全知识测试");
        row(main.findViewById(R.id.rv_test), "安全知识测试").performClick();
        Activity info = next("the paper's info").get();
        // Read before the paper starts, so the elapsed time is an upper bound on what the clock
        // may show.
        long started = SystemClock.uptimeMillis();
        Activity testing = startPaper(info);
        View paper = testing.getWindow().getDecorView();

        // the clock counts only time spent: no more than since the start, and a break then 3 s add 3 s, not 4
        TextView clock = testing.findViewById(R.id.tv_timer);
        // Tapping the clock stops it and opens the break dialog.
        clock.performClick();
        String stopped = clock.getText().toString();
        // The clock reads "mm:ss": for example, "01:07" gives 1*60 + 7 = 67 seconds.
        int seconds = Integer.parseInt(stopped.substring(0, 2)) * 60 + Integer.parseInt(stopped.substring(3));
        // The clock may show no more whole seconds than real milliseconds have passed since
        // started.
        assertTrue(stopped, seconds * 1000L <= SystemClock.uptimeMillis() - started);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the break ends once its dialog has gone
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds after the dialog has gone the clock must have moved by 3: for example, 67
        // becomes 70, shown as "01:10".
        assertEquals(String.format("%02d:%02d", (seconds + 3) / 60, (seconds + 3) % 60), clock.getText().toString());
        // Answering the first question moves the paper on to the second.
        tap(paper, "切断电源并报警");
        waitUntil("the second question", () -> shows(paper, "以下属于防护用品的是"));
        // tv_anster opens the answer sheet.
        testing.findViewById(R.id.tv_anster).performClick();

        // a question left unanswered: the sheet says so before handing in
        Activity sheet = next("the answer sheet").get();
        sheet.findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // With question 2 unanswered, the sheet warns before handing in.
        assertTrue(shows(confirm.getWindow().getDecorView(), "本次考试还有题目未作答"));
        // The negative button stays on the sheet, and the row for question 2 then jumps back to
        // it.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        row(sheet.findViewById(R.id.recycler_view), "2").performClick();

        // Choosing a row closes the sheet and shows question 2 with its options.
        waitUntil("back at the second question", () -> sheet.isFinishing() && shows(paper, "橡胶手套"));
        // Question 2 takes two choices, 护目镜 and 橡胶手套.
        tap(paper, "护目镜");
        tap(paper, "橡胶手套");
        // a moment after the last tap on a bound button, as the button takes one tap a frame
        shadowOf(Looper.getMainLooper()).idle();
        testing.findViewById(R.id.tv_anster).performClick();
        Activity sheet2 = next("the answer sheet again").get();
        sheet2.findViewById(R.id.btn_submit).performClick();
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // With both answered, the confirm dialog says all questions are done.
        assertTrue(shows(confirm.getWindow().getDecorView(), "已完成所有试题"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        View result = next("the result").get().getWindow().getDecorView();
        // The result shows 2 questions with 2 answered correctly, from the server's grading.
        waitUntil("the server's grading", () -> shows(result, "共2道，答对2道"));
    }
}
