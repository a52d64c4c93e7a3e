package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.cybelio.android.ui.me.ChangeAreaActivity;
import com.pelvatec.android.stemcat.ui.main.MainActivity;

import org.junit.Test;

public class ChangeMobileTest extends AppRun {

    @Test
    public void theNewPhoneIsBoundByItsCodeAndLogsIn() {
        Activity main = toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the settings tab", () -> shows(main.getWindow().getDecorView(), "张三"));
        main.findViewById(R.id.tv_account_safe).performClick();
        next("account and security").get().findViewById(com.cybelio.android.R.id.tv_change_mobile).performClick();
        Activity change = next("the new phone").get();
        change.findViewById(com.cybelio.android.R.id.tvarea).performClick();
        Activity area = next("the areas").get();
        area.findViewById(com.cybelio.android.R.id.tvtw).performClick();
        shadowOf(change).receiveResult(new Intent(change, ChangeAreaActivity.class),
                shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertTrue(shows(change.getWindow().getDecorView(), "+886"));

        type(change, com.cybelio.android.R.id.edtLoginIphone, "13900000009");
        change.findViewById(com.cybelio.android.R.id.btn_next).performClick();
        Activity code = next("the code screen").get();
        waitUntil("the code sent", () -> server.captcha("13900000009", 103) != null);
        type(code, com.cybelio.android.R.id.et_smscode, server.captcha("13900000009", 103));
        code.findViewById(com.cybelio.android.R.id.btn_next).performClick();
        Activity done = next("the success screen").get();
        assertTrue(shows(done.getWindow().getDecorView(), "139****0009"));

        done.findViewById(com.cybelio.android.R.id.btn_login).performClick();
        logIn(next("the login screen").get(), com.talverio.android.login.R.id.et_account, "13900000009", "123456");
        assertTrue(next("the main screen").get() instanceof MainActivity);
    }
}
