package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.talverio.android.user.GlobalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

public class AvatarUploadTest extends AppRun {

    @Test
    public void thePickedAndCroppedImageIsUploadedAndBecomesTheAvatar() throws Exception {
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        File photo = new File(app.getExternalFilesDir("Pictures"), "me.png");
        Files.write(photo.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMwnvkfK2IYWhIAo1xywXQDudgAAAAASUVORK5CYII="));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, 1000);
        Uri picked = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // the device's crop app
        ComponentName cropper = new ComponentName("com.android.gallery3d", "com.android.gallery3d.CropActivity");
        IntentFilter crops = new IntentFilter("com.android.camera.action.CROP");
        crops.addCategory(Intent.CATEGORY_DEFAULT);
        crops.addDataType("image/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, crops);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        Activity main = toMain();
        settingsTab(main, "张三");
        main.findViewById(R.id.rl_avatar).performClick();
        Activity profile = next("the profile").get();
        profile.findViewById(com.cybelio.android.R.id.rl_avatar).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitUntil("the image sources", () -> shows(sheet, "从相册选取"));
        clickItem(sheet, "从相册选取");
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        Files.copy(photo.toPath(), new File(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath()).toPath());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitUntil("the avatar saved", () -> GlobalInfo.getInstance().getUser().getAvatar().startsWith("https://oss.example/"));
        String avatar = fetchUser(main).getAvatar();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(avatar.substring("https://oss.example".length())));
    }
}
