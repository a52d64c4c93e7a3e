/*
 * Logs in by password and switches the main screen's three tabs by index, waiting on each for text
 * that only the seeded server data supplies: lesson plans on tab 0, the user's course and paper on
 * tab 1, the user and the organisation on tab 2.
 */
package com.pelvatec.android.stemcat;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;

public class MainTest extends AppRun {

    @Test
    public void passwordLoginOpensTheThreeTabsWithTheServersData() {
        Activity main = toMain();
        View screen = main.getWindow().getDecorView();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        waitUntil("the seeded lesson plans", () -> shows(screen, "杠杆原理") && shows(screen, "简单电路"));

        tabs.setCurrentTab(1);
        waitUntil("the user's course and paper", () -> shows(screen, "新教师入职培训") && shows(screen, "安全知识测试"));

        tabs.setCurrentTab(2);
        waitUntil("the user and the organisation", () -> shows(screen, "张三") && shows(screen, "第一实验学校"));
    }
}
