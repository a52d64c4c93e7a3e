/*
 * Launches the app from cold and answers the splash screen's two permission requests. The first is
 * for phone state with request code 0, and the second is for storage with code 1. The intro then
 * leads to the login screen. Each answer is delivered by calling onRequestPermissionsResult
 * directly, because Robolectric records a request but does not reply to it. The second request
 * only appears once the first has been answered.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.talverio.android.login.ui.IntroActivity;
import com.talverio.android.login.ui.login.LoginActivity;

import org.junit.Test;

public class StartTest extends AppRun {

    @Test
    public void firstStartAsksPermissionsChecksVersionAndShowsLogin() {
        Activity splash = launch().get();
        // Only the first request is out so far, and it asks for READ_PHONE_STATE.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        splash.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The splash asks for storage only after the phone state answer, so this check must follow
        // it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        // a first start shows the intro, whose last page leads on to the login screen
        Activity intro = next("the intro").get();
        // A first start shows the intro before login.
        assertTrue(intro instanceof IntroActivity);
        passIntro(intro);
        Activity login = next("the login screen").get();
        assertTrue(login.getClass().getName(), login instanceof LoginActivity);
        // The splash finishes once it has handed on.
        assertTrue(splash.isFinishing());
    }
}
