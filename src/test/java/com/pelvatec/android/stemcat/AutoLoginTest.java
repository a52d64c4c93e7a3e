package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvatec.android.stemcat.ui.main.MainActivity;
import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.user.GlobalInfo;

import org.junit.Test;

public class AutoLoginTest extends AppRun {

    @Test
    public void aStoredUserGoesStraightToMainUnlessTheServerRejectsTheToken() throws Exception {
        toMain().finish();

        // next start: the stored user's token is checked with /person/info
        launch();
        assertTrue(next("the main screen").get() instanceof MainActivity);

        // a server that no longer knows the token: back to login, the stored user cleared
        server.stop();
        server = startServer(seed());
        launch();
        assertTrue(next("the login screen").get() instanceof LoginActivity);
        assertFalse(GlobalInfo.getInstance().hasUserId());
    }
}
