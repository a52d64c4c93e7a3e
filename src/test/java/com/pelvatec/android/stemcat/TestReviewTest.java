/*
 * Drives one attempt end to end. From the full test list it opens the open paper's info and starts
 * the paper, answers only the multi-choice question and submits through the answer sheet and its
 * confirm dialog. It then checks the result's grade, its reject icon, and the review of question 2
 * with the right answer and the analysis. Last, it goes back and checks that the paper's info now
 * counts one used attempt.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.widget.refresh.PullRefreshRecyclerListView;
import com.talverio.android.learncenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TestReviewTest extends AppRun {

    @Test
    public void resultShowsTheServersGradeAndTheReviewTheRightAnswers() {
        Activity main = toTab(1, "安全知识测试");
        main.findViewById(R.id.tvtestall).performClick();
        Activity list = next("the test list").get();
        ViewGroup papers = ((PullRefreshRecyclerListView) list.findViewById(R.id.pull_refresh_view)).getListView();
        waitUntil("the papers", () -> row(papers, "安全知识测试") != null);
        row(papers, "安全知识测试").findViewById(R.id.tv_fighting).performClick();
        Activity info = next("the paper's info").get();
        Activity testing = startPaper(info);
        View paper = testing.getWindow().getDecorView();
        tap(paper, "继续实验");
        waitUntil("the second question", () -> shows(paper, "拖鞋"));
        // Only one option is tapped for the multi-choice question, so it cannot match the
        // two-letter answer AC that the review shows.
        tap(paper, "护目镜");
        // Runs pending main-looper work so the tap is recorded before the answer sheet opens.
        shadowOf(Looper.getMainLooper()).idle();
        testing.findViewById(R.id.tv_anster).performClick();
        // Submitting asks for confirmation first; the dialog's positive button, clicked on the
        // next line, sends the answers.
        next("the answer sheet").get().findViewById(R.id.btn_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity result = next("the result").get();
        waitUntil("the server's grade", () -> shows(result.getWindow().getDecorView(), "共2道，答对0道"));
        ImageView status = result.findViewById(R.id.image_status);
        // getCreatedFromResId shows which drawable the status image was set from; the reject image
        // goes with 0 right answers.
        assertEquals(R.drawable.image_test_reject, shadowOf(status.getDrawable()).getCreatedFromResId());
        row(result.findViewById(R.id.recycler_view), "2").performClick();
        View review = next("the review").get().getWindow().getDecorView();
        waitUntil("the right answer and the analysis", () -> shows(review, "答案：AC 回答错误")
                && shows(review, "护目镜和手套都是防护用品"));

        // After tv_detail, the test reuses the papers view from the earlier list to reopen the
        // paper's info.
        result.findViewById(R.id.tv_detail).performClick();
        row(papers, "安全知识测试").findViewById(R.id.tv_fighting).performClick();
        TextView used = next("the paper's info again").get().findViewById(R.id.tv_use_count);
        waitUntil("one attempt counted", () -> "1次".equals(used.getText().toString()));
    }
}
