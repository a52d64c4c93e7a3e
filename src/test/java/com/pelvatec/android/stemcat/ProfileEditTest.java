/*
 * Edits the signed-in user's profile, reached from the settings tab. A blank name is refused with
 * a toast. A new name, the female sex and a birthday are then saved, and each shows on the profile
 * screen. The user fetched afterwards must hold all three, and the settings tab must show the new
 * name after switching away and back.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TabHost;

import com.cybelio.android.ui.me.UserProfileActivity;
import com.smart.android.utils.DateTime;
import com.talverio.android.user.bean.User;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileEditTest extends AppRun {

    @Test
    public void nameSexAndBirthdayAreSavedAndShown() {
        Activity main = toMain();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab 2 is the settings tab, recognised by the user's name appearing on it.
        tabs.setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(main.getWindow().getDecorView(), "张三"));
        main.findViewById(R.id.rl_avatar).performClick();
        ActivityController<? extends Activity> profile = next("the profile");
        assertTrue(profile.get() instanceof UserProfileActivity);
        assertTrue(shows(profile.get().getWindow().getDecorView(), "13800000001"));

        profile.get().findViewById(com.cybelio.android.R.id.ll_name).performClick();
        Activity name = next("the name screen").get();
        // A single space is typed, so the refusal shows that whitespace alone counts as no name.
        type(name, com.cybelio.android.R.id.tv_nickname, " ");
        name.findViewById(com.cybelio.android.R.id.btn_toolbar_next).performClick();
        waitUntil("the empty name refused", () -> "请输入姓名".equals(ShadowToast.getTextOfLatestToast()));
        type(name, com.cybelio.android.R.id.tv_nickname, "张小三");
        name.findViewById(com.cybelio.android.R.id.btn_toolbar_next).performClick();
        waitUntil("the name saved", name::isFinishing);
        // Pausing and resuming the profile screen lets it pick up the name saved on the other
        // screen, which is checked on it further down.
        profile.pause().resume();

        profile.get().findViewById(com.cybelio.android.R.id.ll_sex).performClick();
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("the choices", () -> shows(choices, "女"));
        clickItem(choices, "女");
        waitUntil("the sex shown", () -> shows(profile.get().getWindow().getDecorView(), "女"));

        profile.get().findViewById(com.cybelio.android.R.id.ll_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: 4 is May, so the screen must show 1995-05-20.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the birthday shown", () -> shows(profile.get().getWindow().getDecorView(), "1995-05-20"));
        assertTrue(shows(profile.get().getWindow().getDecorView(), "张小三"));

        User user = fetchUser(main);
        assertEquals("张小三", user.getName());
        assertEquals(User.SEX_WOMAN, user.getSex());
        assertEquals("1995-05-20", DateTime.formatDate(user.getBirthday()));
        // Leaving the tab and returning must show the new name there as well.
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(main.getWindow().getDecorView(), "张小三"));
    }
}
