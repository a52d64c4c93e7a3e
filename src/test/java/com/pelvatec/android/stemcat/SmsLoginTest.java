/*
 * Logs in by SMS code to a seeded phone. A wrong code is refused and keeps the login screen open;
 * the code the server issued reaches the main screen.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.pelvatec.android.stemcat.ui.main.MainActivity;
import com.talverio.android.login.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SmsLoginTest extends AppRun {

    @Test
    public void theCodeSentToTheSeededPhoneLogsInAWrongOneIsRefused() {
        Activity login = toLogin();
        click(login.getWindow().getDecorView(), "验证码登录");
        type(login, R.id.et_mobile, "13800000001");
        Button send = login.findViewById(R.id.btn_retry);
        send.performClick();
        waitUntil("the code sent", () -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        // The send button stays disabled while its countdown runs.
        assertFalse(send.isEnabled());
        waitUntil("the countdown", () -> send.getText().toString().endsWith("s后重新获取"));
        // The code the server issued for this phone is read straight from the test server.
        String code = server.captcha("13800000001", 101);

        // A wrong code that can never match: "1111" if the real one is "0000", otherwise "0000".
        type(login, R.id.et_smscode, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the login screen stays open for a second try.
        assertFalse(login.isFinishing());

        type(login, R.id.et_smscode, code);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(next("the main screen").get() instanceof MainActivity);
    }
}
