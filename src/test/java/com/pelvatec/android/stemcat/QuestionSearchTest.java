/*
 * Searches questions from the question centre reached through a plan. A keyword shows only the
 * questions containing it. A keyword with no match shows the empty message, and its "提问" button
 * opens the question form for the plan.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.ui.SubmitIssueActivity;

import org.junit.Test;

public class QuestionSearchTest extends AppRun {

    @Test
    public void aKeywordFindsThePlansQuestionsNoneFoundOffersToAsk() {
        Activity main = toMain();
        View screen = main.getWindow().getDecorView();
        waitUntil("the seeded lesson plans", () -> shows(screen, "杠杆原理"));
        clickItem(screen, "杠杆原理");
        next("the plan's page").get().findViewById(R.id.fabtn).performClick();
        next("the question centre").get().findViewById(R.id.llsearch).performClick();
        Activity search = next("the search").get();
        View page = search.getWindow().getDecorView();
        SearchView field = search.findViewById(R.id.searchview);

        // Passing true submits the query, as pressing search on the keyboard would.
        field.setQuery("钩码", true);
        waitUntil("the question that holds it", () -> shows(page, "没有钩码可以用什么代替？"));
        // The plan's other question must not match "钩码".
        assertFalse(shows(page, "怎样让学生找到支点的位置？"));

        field.setQuery("电池", true);
        waitUntil("what shows when none is found", () -> shows(page, "没有找到你要的答案"));
        click(page, "提问");
        Activity ask = next("the question form").get();
        assertTrue(ask instanceof SubmitIssueActivity);
        // The form must receive id 1, the id of the plan the search started from.
        assertEquals(1L, ask.getIntent().getLongExtra("id", 0));
    }
}
