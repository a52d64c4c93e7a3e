/*
 * Puts a small PNG into the device's image store, picks it as the new avatar through the profile's
 * album choice and answers the crop with the same bytes. It then checks that the avatar URL the
 * server now reports serves exactly those bytes.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

public class AvatarUploadTest extends AppRun {

    @Test
    public void thePickedAndCroppedImageIsUploadedAndBecomesTheAvatar() throws Exception {
        // DeviceImages backs the "media" authority, so the insert below returns a content Uri that
        // the pick result can carry.
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        File photo = new File(app.getExternalFilesDir("Pictures"), "me.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMwnvkfK2IYWhIAo1xywXQDudgAAAAASUVORK5CYII="));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, 1000);
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Activity main = toMain();
        Activity profile = avatarSources(main);
        clickItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取");
        // The album pick is started for a result; answering it with the inserted Uri makes the
        // profile start the crop next.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop's EXTRA_OUTPUT is a file Uri, and copying the photo there unchanged acts as a
        // crop that keeps the image, so the uploaded bytes should equal the photo's.
        Files.copy(photo.toPath(), new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()).toPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The user held by GlobalInfo gets its avatar once the upload and save finish, so a
        // non-empty avatar is the point at which to ask the server.
        waitUntil("the avatar saved", () -> !GlobalInfo.getInstance().getUser().getAvatar().isEmpty());
        // fetchUser asks /person/info again, so the URL opened here is the one the server stored,
        // not only the app's own copy.
        try (InputStream served = new URL(fetchUser(main).getAvatar()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
    }
}
