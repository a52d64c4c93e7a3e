/*
 * Back on the main screen first shows a hint toast and keeps the activity open. A second back
 * within about a second finishes it, while a later one only shows the hint again.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BackTest extends AppRun {

    @Test
    public void backTwiceWithinASecondClosesTheApp() {
        Activity main = toMain();
        main.onBackPressed();
        waitUntil("the hint", () -> "再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());

        // a second press after the window closed only shows the hint again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // 1100 ms have passed since the first press, which is past the one-second window, so this
        // press starts a new window instead of closing the app.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // This comes right after the press above, still inside its window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
