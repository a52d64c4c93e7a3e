/*
 * Logs out through the settings tab's button and its confirmation dialog, checks that login opens,
 * that the main screen finishes and that the stored user is cleared, then logs back in. main is
 * the inherited field that badge searches, so the test assigns it before each unread-dot check.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;

import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.UserData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LogoutTest extends MessageRun {

    @Test
    public void logoutFromSettingsReturnsToLoginAndClearsTheStoredUser() {
        main = toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(main.getWindow().getDecorView(), "张三"));
        // Seeing the dot before logout gives the later check on the new main screen something to
        // match.
        waitUntil("the unread dot", () -> badge() != null && badge().getBadgeNumber() != 0);
        main.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity login = next("the login screen").get();
        assertTrue(login instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertFalse(GlobalInfo.getInstance().hasUserId());
        assertNull(UserData.instance.getUser());

        // logged in again, the new main screen's message icon shows the unread dot
        logIn(login, com.talverio.android.login.R.id.et_account, "zhangsan", "123456");
        // main must be reassigned here: badge searches the activity main holds, and the old main
        // screen is finishing.
        main = next("the main screen").get();
        settingsTab(main, "张三");
        waitUntil("the unread dot", () -> badge() != null && badge().getBadgeNumber() != 0);
    }
}
