/*
 * Takes the avatar through the camera path. The test acts as the camera by writing a 1600x1200
 * JPEG behind EXTRA_OUTPUT, then as the crop app by cutting a centred square and scaling it to the
 * outputX and outputY the intent asks for. Finally it reads the upload back from the server to
 * check its size.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class CameraCropTest extends AppRun {

    @Test
    public void thePhotoTakenIsCroppedToTheCallersSizeAndBecomesTheAvatar() throws Exception {
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        Activity main = toMain();
        Activity profile = avatarSources(main);
        clickItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");

        // the camera app writes its photo behind EXTRA_OUTPUT
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        // After "拍照", the first activity started for a result must be the image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // (its descriptor is left open: closing one needs java.io opened to Robolectric)
        OutputStream out = new FileOutputStream(app.getContentResolver()
                .openFileDescriptor(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), "w").getFileDescriptor());
        // A landscape photo, so the crop has to cut it square.
        Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);

        // the crop app crops the photo it is given to the size asked
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop's data Uri must lead to the very photo the camera wrote; a width of 1600 shows
        // it reached the crop unscaled.
        Bitmap photo = BitmapFactory.decodeFileDescriptor(app.getContentResolver().openFileDescriptor(crop.getData(), "r").getFileDescriptor());
        assertEquals(1600, photo.getWidth());
        // Starting at x 200 with a width of 1200 takes the middle of the 1600 width and the full
        // 1200 height, giving a centred square that is then scaled to the size the intent asks
        // for.
        Bitmap cropped = Bitmap.createScaledBitmap(Bitmap.createBitmap(photo, 200, 0, 1200, 1200),
                crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), true);
        try (OutputStream file = new FileOutputStream(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath())) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The avatar must sit under the qiniuDomain property plus "/", which AppRun points at the
        // test server unless the build names another.
        waitUntil("the avatar saved", () -> GlobalInfo.getInstance().getUser().getAvatar().startsWith(System.getProperty("app.qiniuDomain") + "/"));
        String avatar = fetchUser(main).getAvatar();
        // Removing the domain leaves the path under which server.file returns the stored upload's
        // bytes.
        byte[] stored = server.file(avatar.substring(System.getProperty("app.qiniuDomain").length()));
        Bitmap shown = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // the profile's crop size, twice 640
        assertEquals(1280, shown.getWidth());
        assertEquals(1280, shown.getHeight());
    }
}
