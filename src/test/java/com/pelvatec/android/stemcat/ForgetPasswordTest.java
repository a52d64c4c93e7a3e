/*
 * Walks the forgotten-password flow: a mobile number, the server's code typed one digit per box,
 * and a new password. It checks that the flow ends on the main screen with the earlier steps
 * closed, and that a fresh login then works with the new password.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvatec.android.stemcat.ui.main.MainActivity;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R;

import org.junit.Test;

public class ForgetPasswordTest extends AppRun {

    @Test
    public void theThreeStepsSetANewPasswordThatLogsInInsteadOfTheOld() {
        Activity login = toLogin();
        click(login.getWindow().getDecorView(), "忘记密码？");
        Activity one = next("step one").get();
        type(one, R.id.et_mobile, "13800000001");
        one.findViewById(R.id.btn_next).performClick();
        Activity two = next("step two").get();
        // Takes the code the server issued for that number under the type the flow requests.
        String code = server.captcha("13800000001", 102);
        int[] digits = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        for (int i = 0; i < 4; i++) {
            type(two, digits[i], code.substring(i, i + 1));
        }
        // the last digit retyped in place (a wrong one, then the right one): the code is the 4 digits shown
        String last = code.substring(3);
        // The wrong digit is chosen to differ from the real one: if the last digit is "7", "0" is
        // typed first; if it is "0", "1".
        type(two, R.id.et_4, "0".equals(last) ? "1" : "0");
        type(two, R.id.et_4, last);
        two.findViewById(R.id.btn_next).performClick();
        Activity three = next("step three").get();
        type(three, R.id.et_password, "newpass1");
        three.findViewById(R.id.btn_next).performClick();
        Activity main = next("the main screen").get();
        assertTrue(main instanceof MainActivity);
        // Reaching the main screen closes the login screen and both earlier steps.
        assertTrue(login.isFinishing() && one.isFinishing() && two.isFinishing());

        LoginAction.startLogin(main);
        Activity again = next("the login screen").get();
        // The login helper is given the account and the old and new passwords; its result must be
        // the main screen.
        assertTrue(passwordChanged(again, R.id.et_account, "zhangsan", "123456", "newpass1") instanceof MainActivity);
    }
}
