package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TabHost;

import androidx.appcompat.app.AlertDialog;

import com.pelvatec.android.stemcat.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordTest extends AppRun {

    @Test
    public void theCurrentPasswordIsCheckedAndTheNewOneLogsIn() {
        Activity main = toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(main.getWindow().getDecorView(), "张三"));
        main.findViewById(R.id.tv_account_safe).performClick();
        next("account and security").get().findViewById(com.cybelio.android.R.id.tv_change_pwd).performClick();
        Activity first = next("the current password").get();
        type(first, com.cybelio.android.R.id.et_password, "654321");
        first.findViewById(com.cybelio.android.R.id.btn_next).performClick();
        waitUntil("the server's refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        type(first, com.cybelio.android.R.id.et_password, "123456");
        first.findViewById(com.cybelio.android.R.id.btn_next).performClick();
        Activity second = next("the new password").get();
        type(second, com.cybelio.android.R.id.et_password_new, "abc12345");
        type(second, com.cybelio.android.R.id.et_password_new_again, "abc12345");
        second.findViewById(com.cybelio.android.R.id.btn_next).performClick();
        waitUntil("the password changed", () -> second.isFinishing() && first.isFinishing());

        main.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = next("the login screen").get();
        assertTrue(passwordChanged(login, com.talverio.android.login.R.id.et_account, "zhangsan", "123456", "abc12345") instanceof MainActivity);
    }
}
