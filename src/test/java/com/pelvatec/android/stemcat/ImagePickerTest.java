/*
 * Checks the image picker grid against pictures in the device's media store. Three images are
 * written to files and registered with the store, a picker limited to 2 opens the grid, and all
 * three are tapped. The third tap is refused with a prompt, the button reads 2 of 2, and the
 * chosen paths come back through the picker's listener in tap order.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.smart.android.ui.R;
import com.talverio.android.electroniclesson.utils.TakePicturePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

public class ImagePickerTest extends AppRun {

    @Test
    public void gridShowsTheDevicesPicturesRefusesPastTheLimitAndReturnsTheChosen() throws Exception {
        // Registers the test provider under the "media" authority, so inserts and queries on
        // MediaStore reach it.
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        String[] names = {"a.png", "b.png", "c.png"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(app.getExternalFilesDir("Pictures"), names[i]);
            Files.write(file.toPath(), Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGMwnvkfK2IYWhIAo1xywXQDudgAAAAASUVORK5CYII="));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, names[i]);
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.SIZE, file.length());
            values.put(MediaStore.Images.Media.WIDTH, 8);
            values.put(MediaStore.Images.Media.HEIGHT, 8);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // DATE_ADDED values of 1000, 1001 and 1002 make c.png the newest, so the grid lists c,
            // b, a.
            values.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        Activity main = toMain();
        // Permissions are granted only after the main screen is reached, ahead of opening the
        // grid.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES");
        // as the issue form opens it: a picker for the slots left
        TakePicturePicker picker = new TakePicturePicker();
        // A one-element array lets the lambda store the listener's result.
        List<String>[] chosen = new List[1];
        picker.setOnTakeFinishListener(paths -> chosen[0] = paths);
        // The limit is a static field and is read when the grid opens, so it is set first.
        TakePicturePicker.maxCount = 2;
        picker.openImageGrid(main, null, false);
        Activity grid = next("the image grid").get();
        GridView view = grid.findViewById(R.id.ip_grid);
        waitUntil("the pictures", () -> view.getAdapter().getCount() == 3);

        for (int i = 0; i < 3; i++) {
            // Taps grid positions 0 to 2, which are c, b and a; a is the third tap and is refused.
            view.performItemClick(null, i, i);
        }
        waitUntil("the refusal", () -> "最多选择2张图片".equals(ShadowToast.getTextOfLatestToast()));
        Button ok = grid.findViewById(R.id.ip_btn_ok);
        assertEquals("完成(2/2)", ok.getText().toString());
        ok.performClick();
        // The grid's result is passed to the picker by hand, with the request code the picker used
        // to start it.
        picker.onActivityResult(shadowOf(main).getNextStartedActivityForResult().requestCode,
                shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        File dir = app.getExternalFilesDir("Pictures");
        // The result keeps tap order: c.png first, then b.png.
        assertEquals(Arrays.asList(new File(dir, "c.png").getPath(), new File(dir, "b.png").getPath()), chosen[0]);
    }
}
