/*
 * Applies for an open course from the learning tab and confirms in the dialog. The course must
 * then appear among the caller's courses with its start label and leave the open list.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.talverio.android.learncenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class EnrolTest extends AppRun {

    @Test
    public void applyingForACourseMovesItAmongTheCallersCourses() {
        Activity main = toTab(1, "实验室安全");
        ViewGroup open = main.findViewById(R.id.rv_course);
        row(open, "实验室安全").findViewById(R.id.btnlearn).performClick();
        // The confirm dialog's yes button sends the application.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        ViewGroup mine = main.findViewById(R.id.rv_my);
        waitUntil("the course among the caller's", () -> row(mine, "实验室安全") != null);
        assertTrue(shows(row(mine, "实验室安全"), "开始学习"));
        waitUntil("the course gone from the open ones", () -> !shows(open, "实验室安全"));
    }
}
