package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.smart.android.faq.ui.QuestionDetailsActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

public class FaqListTest extends AppRun {

    @Test
    public void questionListFiltersByCategoryAndStatusAndOpensADetail() {
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/issue/index");
        Activity list = next("the question list").get();
        View screen = list.getWindow().getDecorView();
        waitUntil("the questions awaiting an answer", () -> shows(screen, "杠杆的力臂怎样画"));
        assertFalse(shows(screen, "没有钩码可以用什么代替"));

        list.findViewById(R.id.tv_status).performClick();
        pick("已回答");
        waitUntil("the answered questions", () -> shows(screen, "没有钩码可以用什么代替") && !shows(screen, "杠杆的力臂怎样画"));
        list.findViewById(R.id.tv_classify).performClick();
        pick("教学方法");
        waitUntil("the answered questions of that category", () -> shows(screen, "怎样让学生找到支点") && !shows(screen, "没有钩码可以用什么代替"));

        clickItem(screen, "怎样让学生找到支点");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getLongExtra("id", 0));
    }

    private void pick(String option) {
        ViewGroup options = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_options);
        waitUntil("the option " + option, () -> shows(options, option));
        for (int i = 0; i < options.getChildCount(); i++) {
            if (shows(options.getChildAt(i), option)) {
                options.getChildAt(i).performClick();
            }
        }
    }
}
