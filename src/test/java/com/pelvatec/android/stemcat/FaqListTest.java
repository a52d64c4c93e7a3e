/*
 * Tests the question list: it pages through questions awaiting an answer, narrows them by status
 * and then by category, opens one answered question, and checks that its next-question button
 * hands on to another question. The seed adds enough waiting questions to need a second page. The
 * popup helper picks an option by its shown text. Each step waits on what the screen shows,
 * because the list reloads after every filter.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.smart.android.faq.ui.QuestionDetailsActivity;
import com.smart.android.widget.refresh.PullRefreshListView;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

import java.io.IOException;

public class FaqListTest extends AppRun {

    @Override
    protected JsonObject seed() throws IOException {
        // 16 questions awaiting an answer: more than one page
        JsonObject seed = super.seed();
        JsonArray issues = seed.getAsJsonArray("issues");
        // The loop adds 15 copies, with ids 5 to 19; with the seeded waiting question they make
        // the 16 rows the second page must reach.
        for (int i = 5; i <= 19; i++) {
            // Each copy is deep, so setting its id changes only that entry; adding one object 15
            // times would leave every entry with id 19.
            JsonObject issue = issues.get(2).getAsJsonObject().deepCopy();
            issue.addProperty("issueId", i);
            issues.add(issue);
        }
        return seed;
    }

    @Test
    public void questionListFiltersByCategoryAndStatusAndADetailLeadsToTheNext() {
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/issue/index");
        Activity list = next("the question list").get();
        View screen = list.getWindow().getDecorView();
        waitUntil("the questions awaiting an answer", () -> shows(screen, "杠杆的力臂怎样画"));
        // Under the default status filter, an answered question must not be listed.
        assertFalse(shows(screen, "没有钩码可以用什么代替"));
        PullRefreshListView pull = list.findViewById(R.id.pull_refresh_view);
        // Calling the load-more callback directly stands in for scrolling to the list's end.
        pull.onLoadMore(pull);
        waitUntil("the second page", () -> pull.getListView().getAdapter().getCount() == 16);

        list.findViewById(R.id.tv_status).performClick();
        pick("已回答");
        // After the status switch, the first page holds the 3 answered questions.
        waitUntil("the first page of the answered questions", () -> pull.getListView().getAdapter().getCount() == 3);
        waitUntil("the answered questions", () -> shows(screen, "没有钩码可以用什么代替") && !shows(screen, "杠杆的力臂怎样画"));
        list.findViewById(R.id.tv_classify).performClick();
        pick("教学方法");
        // The category filter narrows the answered list further rather than replacing the status
        // filter.
        waitUntil("the answered questions of that category", () -> shows(screen, "怎样演示光在水中的折射") && !shows(screen, "没有钩码可以用什么代替"));

        clickItem(screen, "怎样演示光在水中的折射");
        Activity detail = next("the question's detail").get();
        waitUntil("the question", () -> shows(detail.getWindow().getDecorView(), "用激光笔照射加了牛奶的水"));
        detail.findViewById(R.id.btnnextquestion).performClick();
        // The started intent is read from the application's record without launching it, so its
        // target and extras can be checked.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getLongExtra("id", 0));
        // The current detail screen closes, so questions do not pile up on the back stack.
        assertTrue(detail.isFinishing());
    }

    /**
     * Reads the options of the most recently shown popup window, waits for the option's text, then
     * clicks every row that shows it.
     */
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
