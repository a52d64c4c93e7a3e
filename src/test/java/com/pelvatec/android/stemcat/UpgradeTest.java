/*
 * On a first start with version 2.0 served, the upgrade offer shows 发现新版本 2.0 and is skipped, and
 * the intro and the login screen follow. A second launch goes straight to login, and the shown
 * dialogs still hold only the one upgrade offer.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.galterel.upgrade.UpgradeDialog;
import com.google.gson.JsonObject;
import com.talverio.android.login.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

public class UpgradeTest extends AppRun {

    @Override
    protected JsonObject seed() throws IOException {
        JsonObject seed = super.seed();
        seed.getAsJsonObject("version").addProperty("version", "2.0");
        return seed;
    }

    @Test
    public void aNewerVersionIsOfferedUntilSkipped() {
        Activity first = launch().get();
        allow(first, 0, Manifest.permission.READ_PHONE_STATE);
        allow(first, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil("the upgrade offer", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(shows(offer.getWindow().getDecorView(), "发现新版本 2.0"));
        click(offer.getWindow().getDecorView(), "跳过此版本");
        passIntro(next("the intro").get());
        next("the login screen");

        // next start: the skipped version is not offered again
        Activity splash = launch().get();
        Activity login = next("the login screen").get();
        assertTrue(login instanceof LoginActivity);
        // getShownDialogs keeps every dialog shown in this test across both launches, so a count
        // of 1 means the second start showed no offer.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpgradeDialog).count());
        assertTrue(splash.isFinishing());
    }
}
