/*
 * Sets the LoginStyle metadata to pick which login screen opens. Style 1 gives the
 * phone-and-password screen, which logs in lisi. Style 2 gives the SMS-code screen, which logs in
 * zhangsan. Each login is checked by the main screen opening and by the user name in GlobalInfo.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvatec.android.stemcat.ui.main.MainActivity;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R;
import com.talverio.android.login.ui.login.LoginCaptchaActivity;
import com.talverio.android.login.ui.login.LoginPWDActivity;
import com.talverio.android.user.GlobalInfo;

import org.junit.Test;

public class OtherLoginsTest extends AppRun {

    @Test
    public void theLoginStylesOpenThePhoneAndPasswordAndTheSmsCodeScreensEachLogsIn() {
        metaData("LoginStyle", 1);
        Activity byPassword = toLogin();
        assertTrue(byPassword instanceof LoginPWDActivity);
        // The password screen takes a phone number in et_mobile rather than an account name.
        logIn(byPassword, R.id.et_mobile, "13800000002", "12345678");
        Activity main = next("the main screen").get();
        assertTrue(main instanceof MainActivity);
        assertEquals("李四", GlobalInfo.getInstance().getUser().getName());

        // The metadata is changed before startLogin, and the screen that opens afterwards must be
        // the SMS-code one.
        metaData("LoginStyle", 2);
        LoginAction.startLogin(main);
        Activity byCode = next("the SMS-code login").get();
        assertTrue(byCode instanceof LoginCaptchaActivity);
        enterCode(byCode, "13800000001", 101);
        byCode.findViewById(R.id.btn_login).performClick();
        assertTrue(next("the main screen").get() instanceof MainActivity);
        // The user name switching from lisi to zhangsan shows that the second login replaced the
        // first user.
        assertEquals("张三", GlobalInfo.getInstance().getUser().getName());
    }
}
