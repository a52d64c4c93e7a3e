/*
 * Registers a new phone number through the login screen's 注册 link. It then logs in with that
 * number and password, and checks that the main screen opens for that user. The login activity
 * stays open under the register screen, so the same instance is used for the login after
 * registration.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvatec.android.stemcat.ui.main.MainActivity;
import com.talverio.android.login.R;
import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppRun {

    @Test
    public void aRegisteredPhoneLogsInWithItsPassword() {
        metaData("LoginStyle", 1);
        Activity login = toLogin();
        click(login.getWindow().getDecorView(), "注册");
        Activity register = next("the register screen").get();
        // The code step runs before the password is typed.
        enterCode(register, "13900000009", 100);
        type(register, R.id.et_password, "abc12345");
        // The register button is enabled only once the code and a password are in place.
        assertTrue(register.findViewById(R.id.register).isEnabled());
        register.findViewById(R.id.register).performClick();
        // The wait needs both the success toast and the register screen finishing, so login is not
        // tried while that screen is still up.
        waitUntil("the registration", () -> "注册成功".equals(ShadowToast.getTextOfLatestToast()) && register.isFinishing());

        logIn(login, R.id.et_mobile, "13900000009", "abc12345");
        Activity main = next("the main screen").get();
        assertTrue(main instanceof MainActivity);
        // GlobalInfo holds the logged-in user, so the phone shows which account the server
        // returned.
        assertEquals("13900000009", GlobalInfo.getInstance().getUser().getPhone());
        // a new user belongs to no organisation; the settings tab shows him all the same
        settingsTab(main, "13900000009");
    }
}
