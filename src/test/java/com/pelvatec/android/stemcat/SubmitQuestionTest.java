/*
 * Saves a photo to the device's image store, then walks from a seeded lesson plan to the question
 * form. It checks the form's refusals: no text, a click on 教学方法 with no category accepted, and a
 * category the server has withdrawn. It then attaches the photo through the picker and fills the
 * form up to six pictures. Finally it checks what the server stored for the question. The test
 * edits the server's data between submits to force a refusal, then restores it. Item counts on the
 * picture list include the add tile, so they are one more than the number of pictures until the
 * sixth is added.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.ui.SubmitIssueSuccActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class SubmitQuestionTest extends AppRun {
    @Test
    public void aQuestionWithAPickedImageIsStoredWithTheUploadedImage() throws Exception {
        // a photo saved to the device's gallery
        ContentValues values = new ContentValues();
        // Inserting the row makes the image store give it a file path, read back from the DATA
        // column.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "lever.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        File photo;
        try (Cursor saved = app.getContentResolver().query(app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            photo = new File(saved.getString(0));
        }
        // The store only gives the path; the folders may not exist yet, so they are made before
        // writing.
        photo.getParentFile().mkdirs();
        // Four known bytes let the upload be compared byte for byte on the server.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});

        Activity main = toMain();
        View screen = main.getWindow().getDecorView();
        waitUntil("the seeded lesson plans", () -> shows(screen, "杠杆原理"));
        clickItem(screen, "杠杆原理");
        // The plan's floating button leads to the question centre.
        next("the plan's page").get().findViewById(R.id.fabtn).performClick();
        click(next("the question centre").get().getWindow().getDecorView(), "提问");
        Activity form = next("the question form").get();
        View page = form.getWindow().getDecorView();
        waitUntil("the categories", () -> shows(page, "实验器材"));

        click(page, "发布");
        // String.valueOf turns a null latest toast into "null", so the check is false until a
        // toast appears.
        waitUntil("the text check", () -> "请输入您的问题".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        type(form, R.id.edt_content, "杠杆尺不平衡怎么办？");
        click(page, "教学方法");
        click(page, "发布");
        // With 教学方法 clicked, the form still answers with the category prompt.
        waitUntil("the category check", () -> "请选择分类".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        click(page, "实验器材");
        // a submit the server refuses (实验器材 withdrawn meanwhile) keeps the form and the typed question
        JsonArray categories = data.getAsJsonArray("issueCategories");
        // Removing index 1 from the server's list makes the server refuse the category picked
        // next.
        JsonElement equipment = categories.remove(1);
        int issueCount = data.getAsJsonArray("issues").size();
        // The latest toast already reads 请选择分类 from the earlier check, so the wait also needs the
        // toast count to grow; otherwise it would pass at once.
        int toasts = ShadowToast.shownToastCount();
        click(page, "发布");
        waitUntil("the refusal", () -> ShadowToast.shownToastCount() > toasts
                && "请选择分类".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(form.isFinishing());
        assertEquals("杠杆尺不平衡怎么办？", ((TextView) form.findViewById(R.id.edt_content)).getText().toString());
        // The refused submit added no issue.
        assertEquals(issueCount, data.getAsJsonArray("issues").size());
        // The category goes back at the end of the list, not at index 1.
        categories.add(equipment);
        click(page, "添加图片");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The shadow records the camera request without answering it, so the grant is delivered by
        // hand with code 0.
        form.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil("the choice of source", () -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取"));
        clickItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        Activity picker = next("the gallery").get();
        // The grid is the second child of the first child of the picker's content view.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitUntil("the gallery's photo", () -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        RecyclerView images = form.findViewById(R.id.rv_pics);
        // Two items: the picked picture and the add tile.
        waitUntil("the uploaded image", () -> images.getAdapter().getItemCount() == 2);
        // The server keeps the upload under the photo's file name.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.file("/" + photo.getName()));

        // Position 0 is the uploaded picture, and tapping it opens the gallery.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivlogo).performClick();
        Activity gallery = next("the photo gallery").get();
        assertTrue(gallery instanceof PhotoGallerySimpleActivity);

        // up to the form's limit of six: the add tile becomes the sixth picture
        for (int count = 2; count <= 6; count++) {
            click(page, "添加图片");
            waitUntil("the choice of source", () -> ShadowDialog.getLatestDialog().isShowing()
                    && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
            clickItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
            GridView photos = (GridView) ((ViewGroup) ((ViewGroup) next("the gallery").get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            waitUntil("the gallery's photo", () -> photos.getChildCount() == 1);
            photos.performItemClick(photos.getChildAt(0), 0, 0);
            // A copy of count, since the lambda below may only capture an effectively final local.
            int shown = count;
            // Below six the list is pictures plus the add tile, so count+1 items. At six the tile
            // is replaced, so position 5 has the same view type as picture 0; for example, count 3
            // waits for 4 items.
            waitUntil("picture " + count, () -> shown < 6 ? images.getAdapter().getItemCount() == shown + 1
                    : images.getAdapter().getItemViewType(5) == images.getAdapter().getItemViewType(0));
        }

        click(page, "发布");
        assertTrue(next("the success screen").get() instanceof SubmitIssueSuccActivity);
        JsonArray issues = data.getAsJsonArray("issues");
        // The newest issue is the last one appended to the server's data.
        JsonObject stored = issues.get(issues.size() - 1).getAsJsonObject();
        assertEquals("杠杆尺不平衡怎么办？", stored.get("content").getAsString());
        assertEquals(2, stored.get("categoryId").getAsLong());
        assertEquals(1, stored.get("sourceId").getAsLong());
        assertEquals(6, stored.getAsJsonArray("images").size());
        // The sixth image's address must serve the same four bytes that were written to the photo.
        String address = stored.getAsJsonArray("images").get(5).getAsString();
        try (InputStream served = new URL(address).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, served.readAllBytes());
        }
    }
}
