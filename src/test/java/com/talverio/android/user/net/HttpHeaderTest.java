/*
 * Checks that buildHeaders sends an empty accesstoken while logged out. Once a user parsed from
 * JSON is set, it sends that user's token and, as root, the organizeId 10 from the user's
 * organization list. Logging out empties the token again.
 */
package com.talverio.android.user.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpHeaderTest {

    @Test
    public void theAccessTokenIsSentOnlyWhileAUserIsLoggedIn() {
        GlobalInfo info = GlobalInfo.getInstance();
        // Logging out first clears any user left on the shared GlobalInfo instance.
        info.logout();
        assertEquals("", HttpHeader.buildHeaders().get("accesstoken"));

        User user = new Gson().fromJson("{\"id\":7,\"accesstoken\":\"t0k\",\"organizeList\":[{\"organizeId\":10}]}", User.class);
        info.setUser(user);
        info.setUserId(user.getId());
        assertEquals("t0k", HttpHeader.buildHeaders().get("accesstoken"));
        assertEquals("10", HttpHeader.buildHeaders().get("root"));

        info.logout();
        assertEquals("", HttpHeader.buildHeaders().get("accesstoken"));
    }
}
