/*
 * Opens the question centre from a plan's page and checks three things. It starts on the plan's
 * answered questions, picking "教学方法" swaps them for that category's questions, and a question
 * opens its detail.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.talverio.android.electroniclesson.R;

import org.junit.Test;

public class QuestionCentreTest extends AppRun {

    @Test
    public void thePlansAnsweredQuestionsByCategoryOpenTheirDetail() {
        Activity main = toMain();
        View screen = main.getWindow().getDecorView();
        waitUntil("the seeded lesson plans", () -> shows(screen, "杠杆原理"));
        clickItem(screen, "杠杆原理");
        next("the plan's page").get().findViewById(R.id.fabtn).performClick();
        View centre = next("the question centre").get().getWindow().getDecorView();
        waitUntil("the plan's answered questions", () -> shows(centre, "相关")
                && shows(centre, "怎样让学生找到支点的位置？") && shows(centre, "没有钩码可以用什么代替？"));
        // A question outside the plan's answered list must not show before any category is picked.
        assertFalse(shows(centre, "杠杆的力臂怎样画？"));

        clickItem(centre, "教学方法");
        waitUntil("the category's answered questions", () -> shows(centre, "怎样演示光在水中的折射？")
                && !shows(centre, "没有钩码可以用什么代替？"));

        clickItem(centre, "怎样让学生找到支点的位置？");
        View detail = next("the question's detail").get().getWindow().getDecorView();
        waitUntil("the question", () -> shows(detail, "怎样让学生找到支点的位置？"));
    }
}
