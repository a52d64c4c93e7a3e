/*
 * Logs in and routes to the learn centre. It checks that five plans give a card pager of six,
 * whose last card opens a list of all five plans. From that list it opens one plan's detail, whose
 * 简介 tab shows the description.
 */
package com.pelvatec.android.stemcat;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.ui.CardAdapter;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

public class TrainListTest extends AppRun {

    @Test
    public void aFullPageOfPlansEndsInACardThatListsThemAllAndOpensOnesDescription() {
        RouterHelper.route(toMain("lisi", "12345678"), "stemcat://app/android/learn/index");
        View centre = next("the learn centre").get().getWindow().getDecorView();
        ViewPager cards = centre.findViewById(R.id.viewPager);
        // The adapter and the sixth card's view only exist after loading, so the test waits for
        // both before the click.
        waitUntil("five plans and a sixth card", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == 6
                && ((CardAdapter) cards.getAdapter()).getCardViewAt(5) != null);
        ((CardAdapter) cards.getAdapter()).getCardViewAt(5).performClick();

        View plans = next("the plan list").get().getWindow().getDecorView();
        ListView list = plans.findViewById(R.id.view_listview);
        waitUntil("all five plans", () -> list.getCount() == 5 && shows(plans, "家长会组织实务"));
        clickItem(plans, "班级文化建设");
        View plan = next("the plan detail").get().getWindow().getDecorView();
        waitUntil("its tabs", () -> shows(plan, "简介"));
        tap(plan, "简介");
        waitUntil("its description", () -> shows(plan, "班级文化建设专题研修"));
    }
}
