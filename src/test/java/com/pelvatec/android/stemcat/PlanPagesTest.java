package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class PlanPagesTest extends AppRun {
    private JsonObject data;

    @Override
    protected JsonObject seed() throws IOException {
        return data = super.seed();
    }

    @Test
    public void pullUpLoadsTheNextPagePullDownRefreshesALockedPlanStaysShut() {
        Activity main = toMain();
        View screen = main.getWindow().getDecorView();
        waitUntil("the first page", () -> shows(screen, "酸碱指示剂"));

        clickItem(screen, "酸碱指示剂");
        waitUntil("the lock's message", () -> "请先购买教案".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());

        View pull = main.findViewById(com.smart.android.ui.R.id.pull_refresh_view);
        ListView list = main.findViewById(com.smart.android.widget.R.id.view_listview);
        list.setSelection(list.getCount() - 1);
        waitUntil("the list's end", () -> shows(screen, "声音的传播"));
        assertFalse(shows(screen, "滑轮组"));
        drag(pull, -600);
        waitUntil("the second page", () -> list.getCount() == 16);
        list.setSelection(15);
        waitUntil("its plan", () -> shows(screen, "滑轮组"));

        data.getAsJsonArray("tPActivities").get(0).getAsJsonObject().addProperty("name", "杠杆原理（新版）");
        list.setSelection(0);
        waitUntil("the list's start", () -> shows(screen, "杠杆原理"));
        drag(pull, 600);
        waitUntil("the first page anew", () -> list.getCount() == 15 && shows(screen, "杠杆原理（新版）"));
    }
}
