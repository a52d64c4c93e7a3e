/*
 * Checks two kinds of login rejection. With only the account typed, the button is disabled, yet a
 * click still raises the screen's own missing-password toast. With a wrong password, the server's
 * error toast appears and the screen stays open.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talverio.android.login.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppRun {

    @Test
    public void anEmptyFieldIsCaughtOnTheScreenAWrongPasswordByTheServer() {
        Activity login = toLogin();
        type(login, R.id.et_account, "zhangsan");
        // The button is disabled here, yet the click below still has to produce the screen's
        // password toast.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the screen's own check", () -> "请输入密码".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the server's answer", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // No activity was started after the failed attempt, so the app never left the login
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
