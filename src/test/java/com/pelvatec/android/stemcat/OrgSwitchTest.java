/*
 * Logs in as lisi and switches from the first organisation to the second through the profile's
 * choice dialog. It checks that the choice is stored in GlobalInfo, shown on the profile and the
 * settings tab, and used for the learning tab's test list. The learning tab shows the second
 * organisation's paper only after a pull-down reload.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrgSwitchTest extends AppRun {

    @Test
    public void theChosenOrganisationIsStoredSentAndShownOnTheTabs() {
        Activity main = toMain("lisi", "12345678");
        View screen = main.getWindow().getDecorView();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        waitUntil("the first organisation's paper", () -> shows(screen, "安全知识测试"));
        // Before the switch, the second organisation's paper must be absent.
        assertFalse(shows(screen, "教学能力测试"));
        tabs.setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(screen, "第一实验学校"));

        main.findViewById(R.id.rl_avatar).performClick();
        Activity profile = next("the profile").get();
        profile.findViewById(com.cybelio.android.R.id.ll_change_org).performClick();
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("the organisations", () -> shows(choices, "第二实验学校"));
        clickItem(choices, "第二实验学校");
        // The id is read straight after the click, so the choice must be stored synchronously on
        // selection.
        assertEquals(20, GlobalInfo.getInstance().getOrganizeId());
        waitUntil("the profile's organisation", () -> shows(profile.getWindow().getDecorView(), "第二实验学校"));
        profile.finish();

        // Switching to another tab and back is what lets the settings tab show the new
        // organisation.
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(2);
        waitUntil("the settings tab's organisation", () -> shows(screen, "第二实验学校"));
        tabs.setCurrentTab(1);
        int list = com.talverio.android.learncenter.R.id.refreshLayout;
        // The refresh layout is looked up by id in the whole activity and may not exist until the
        // learning tab is built, so it is waited for before the drag.
        waitUntil("the learning tab", () -> main.findViewById(list) != null);
        // the tests' section reloads on a pull down
        drag(main.findViewById(list), 400);
        waitUntil("the chosen organisation's paper", () -> shows(screen, "教学能力测试"));
    }
}
