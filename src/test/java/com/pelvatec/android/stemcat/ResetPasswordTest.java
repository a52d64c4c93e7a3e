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
        type(reset, R.id.et_mobile, "13800000002");
        reset.findViewById(R.id.btn_retry).performClick();
        waitUntil("the code sent", () -> server.captcha("13800000002", 102) != null);
        type(reset, R.id.et_smscode, server.captcha("13800000002", 102));
        type(reset, R.id.et_password, "lisi2026");
        reset.findViewById(R.id.register).performClick();
        waitUntil("the reset", () -> "重置成功，请重新登录".equals(ShadowToast.getTextOfLatestToast()) && reset.isFinishing());

        type(login, R.id.et_mobile, "13800000002");
        type(login, R.id.et_password, "12345678");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the old password refused", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "lisi2026");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(next("the main screen").get() instanceof MainActivity);
    }
}
