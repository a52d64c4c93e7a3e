/*
 * Resets the password of a seeded phone through the 忘记密码？ link. It then checks that a login with
 * the new password, not the old one "12345678", reaches the main screen.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvatec.android.stemcat.ui.main.MainActivity;
import com.talverio.android.login.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResetPasswordTest extends AppRun {

    @Test
    public void aResetPasswordLogsInInsteadOfTheOld() {
        metaData("LoginStyle", 1);
        Activity login = toLogin();
        click(login.getWindow().getDecorView(), "忘记密码？");
        Activity reset = next("the reset screen").get();
        // The code step runs before the new password is typed into the same field id that
        // registration uses.
        enterCode(reset, "13800000002", 102);
        type(reset, R.id.et_password, "lisi2026");
        reset.findViewById(R.id.register).performClick();
        // Both the toast and the reset screen finishing are needed before the login is tried.
        waitUntil("the reset", () -> "重置成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()) && reset.isFinishing());

        // The helper gets the old and the new password, and must return the main screen.
        assertTrue(passwordChanged(login, R.id.et_mobile, "13800000002", "12345678", "lisi2026") instanceof MainActivity);
    }
}
