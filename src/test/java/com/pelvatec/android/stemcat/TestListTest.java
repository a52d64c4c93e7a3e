/*
 * Opens the full test list from tab 1 of the main screen and checks each paper's state label: open
 * (开始考试), ended (已结束), and upcoming (即将开始) with a 2030 date. It also checks that 入职培训考核 is not
 * listed.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.smart.android.widget.refresh.PullRefreshRecyclerListView;
import com.talverio.android.learncenter.R;

import org.junit.Test;

public class TestListTest extends AppRun {

    @Test
    public void testListShowsTheCallersPapersOfTheRegionWithTheirState() {
        Activity main = toTab(1, "安全知识测试");
        main.findViewById(R.id.tvtestall).performClick();

        Activity list = next("the test list").get();
        ViewGroup papers = ((PullRefreshRecyclerListView) list.findViewById(R.id.pull_refresh_view)).getListView();
        // The rows load after the list opens, so the test waits for the upcoming paper's row
        // before asserting on any row.
        waitUntil("the papers", () -> row(papers, "下学期开学测试") != null);
        assertTrue(shows(row(papers, "安全知识测试"), "开始考试"));
        assertTrue(shows(row(papers, "上学期期末测试"), "已结束"));
        assertTrue(shows(row(papers, "下学期开学测试"), "即将开始"));
        assertTrue(shows(row(papers, "下学期开学测试"), "2030"));
        assertFalse(shows(papers, "入职培训考核"));
    }
}
