/*
 * Checks that an http address carrying the /android/set/setting path opens the settings screen.
 * The screen must show the logged-in user's name and school.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.cybelio.android.ui.me.SettingActivity;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

public class SettingRouteTest extends AppRun {

    @Test
    public void theSettingRouteOpensTheSettingsWithTheUser() {
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/set/setting");
        Activity settings = next("the settings screen").get();
        assertTrue(settings instanceof SettingActivity);
        View screen = settings.getWindow().getDecorView();
        waitUntil("the settings", () -> shows(screen, "设置") && shows(screen, "张三") && shows(screen, "第一实验学校"));
    }
}
