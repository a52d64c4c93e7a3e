/*
 * Opens the settings tab's my-questions screen and checks that it lists the caller's question but
 * not another one. It then turns off the switch on the FAQ setting screen and checks the result
 * twice: in AppData's stored flag, and by the hidden floating button on a lesson plan's detail
 * screen.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TabHost;

import com.talverio.android.user.storage.AppData;

import org.junit.Test;

public class MyFaqTest extends AppRun {

    @Test
    public void myQuestionsShowTheCallersOwnAndTheSettingHidesThePlansQuestionButton() {
        Activity main = toMain();
        View home = main.getWindow().getDecorView();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(home, "张三"));
        main.findViewById(R.id.tv_my_questions).performClick();
        Activity mine = next("my questions").get();
        View screen = mine.getWindow().getDecorView();
        waitUntil("the caller's question", () -> shows(screen, "怎样演示光在水中的折射"));
        // Present in the data but not the caller's, so it must be absent.
        assertFalse(shows(screen, "杠杆的力臂怎样画"));

        click(screen, "设置");
        Activity setting = next("the FAQ setting").get();
        Switch floating = setting.findViewById(R.id.s_faq);
        // A single click must turn the switch off and store the FAQ button as closed.
        floating.performClick();
        assertFalse(floating.isChecked());
        assertEquals(true, AppData.instance.isFaqBtnClosed());

        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        waitUntil("the lesson plans", () -> shows(home, "杠杆原理"));
        clickItem(home, "杠杆原理");
        Activity plan = next("the plan detail").get();
        assertEquals(View.GONE, plan.findViewById(R.id.fabtn).getVisibility());
    }
}
