/*
 * Serves version 2.0 as a forced update with a download URL and checks the whole upgrade. The
 * offer has no skip option and stays open on Back. Accepting it on a mobile network first passes a
 * warning dialog. The progress dialog reaches 100% and closes, and an install intent opens the
 * downloaded apk, whose first zip entry names version 2.0.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galterel.upgrade.UpgradeDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class UpgradeDownloadTest extends AppRun {

    @Override
    protected JsonObject seed() throws IOException {
        JsonObject seed = super.seed();
        JsonObject version = seed.getAsJsonObject("version");
        version.addProperty("version", "2.0");
        version.addProperty("downloadUrl", "http://127.0.0.1/app/stemcat_2.0.apk");
        version.addProperty("isForcedUpdate", 1);
        return seed;
    }

    @Test
    public void aForcedUpgradeDownloadsTheApkWithProgressAndStartsItsInstall() throws IOException {
        Activity splash = launch().get();
        allow(splash, 0, Manifest.permission.READ_PHONE_STATE);
        allow(splash, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitUntil("the upgrade offer", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertFalse(shows(offer.getWindow().getDecorView(), "跳过此版本"));
        offer.onBackPressed();
        assertTrue(offer.isShowing());

        click(offer.getWindow().getDecorView(), "立即升级");
        // the host's network is a mobile one: the app asks first
        Dialog warning = ShadowDialog.getLatestDialog();
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the download", () -> ShadowDialog.getLatestDialog() != warning);
        Dialog progress = ShadowDialog.getLatestDialog();
        // A one-slot array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] install = new Intent[1];
        waitUntil("the install", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertTrue(shows(progress.getWindow().getDecorView(), "已下载100%"));
        assertFalse(progress.isShowing());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // the installer opens the file the download wrote, which is the served version's apk
        assertEquals("iot_2.0.apk", install[0].getData().getLastPathSegment());
        try (InputStream apk = app.getContentResolver().openInputStream(install[0].getData())) {
            // The served apk is a zip whose first entry names its version, so reading it through
            // the intent's URI shows the installer got the served file.
            assertEquals("assets/version-2.0", new ZipInputStream(apk).getNextEntry().getName());
        }
    }
}
