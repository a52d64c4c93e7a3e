/*
 * Goes to tab 1 of the main screen, opens the info screen of a paper that is open now and checks
 * what it shows: question count, total, the two parts, pass mark, attempts left and used, and an
 * enabled start button. It then opens a paper whose time is over and checks that its start button
 * reads 已结束 and is disabled.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talverio.android.learncenter.R;

import org.junit.Test;

public class TestInfoTest extends AppRun {

    @Test
    public void testInfoShowsThePaperAndOnlyAPaperInItsTimeCanBeStarted() {
        Activity main = toTab(1, "上学期期末测试");
        ViewGroup papers = main.findViewById(R.id.rv_test);

        row(papers, "安全知识测试").performClick();
        Activity info = next("the paper's info").get();
        View screen = info.getWindow().getDecorView();
        // The figures arrive after the screen opens, so the test waits for them; the two parts of
        // 40 and 60 points make up the total of 100.
        waitUntil("the paper", () -> shows(screen, "本次考试共2道题，总分100分") && shows(screen, "共分为2个部分"));
        assertTrue(shows(screen, "单选题") && shows(screen, "1道/40分") && shows(screen, "多选题") && shows(screen, "1道/60分"));
        assertEquals("60分", ((TextView) info.findViewById(R.id.tv_item_pass)).getText().toString());
        assertEquals("3次", ((TextView) info.findViewById(R.id.tv_leave_count)).getText().toString());
        assertEquals("0次", ((TextView) info.findViewById(R.id.tv_use_count)).getText().toString());
        assertTrue(info.findViewById(R.id.btn_start).isEnabled());

        row(papers, "上学期期末测试").performClick();
        Button ended = next("the ended paper's info").get().findViewById(R.id.btn_start);
        waitUntil("the ended paper", () -> "已结束".equals(ended.getText().toString()));
        assertFalse(ended.isEnabled());
    }
}
