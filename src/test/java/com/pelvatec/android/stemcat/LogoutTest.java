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

public class LogoutTest extends AppRun {

    @Test
    public void logoutFromSettingsReturnsToLoginAndClearsTheStoredUser() {
        Activity main = toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(main.getWindow().getDecorView(), "张三"));
        main.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(next("the login screen").get() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        assertFalse(GlobalInfo.getInstance().hasUserId());
        assertNull(UserData.instance.getUser());
    }
}
