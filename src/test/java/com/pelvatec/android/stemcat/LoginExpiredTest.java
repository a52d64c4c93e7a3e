/*
 * Logs in, then replaces the server with a freshly seeded one that knows none of the old access
 * tokens. It opens the settings tab so the app makes a request. Confirming the logged-out dialog
 * must open the login screen and clear both the stored user id and the stored user.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabHost;

import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.UserData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginExpiredTest extends AppRun {

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsBackToLogin() throws Exception {
        Activity main = toMain();
        // the server restarts and knows no access token any more
        server.stop();
        // server is reassigned so that the inherited helpers, and the app's later requests, reach
        // the new instance.
        server = startServer(seed());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);

        waitUntil("the logged-out dialog", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "你已退出登录"));
        // Confirming the dialog is what opens the login screen checked below.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        assertTrue(next("the login screen").get() instanceof LoginActivity);
        assertFalse(GlobalInfo.getInstance().hasUserId());
        assertNull(UserData.instance.getUser());
    }
}
