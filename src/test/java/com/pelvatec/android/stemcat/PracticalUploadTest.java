/*
 * Uploads a new video for a practical whose first realia video the seed marks with status 102,
 * which must show the reupload button. The test grants the camera, mounts storage and registers
 * DeviceImages under "media". It adds a 3000-byte file as a video, then routes to the plan, opens
 * the practical and its upload screen, confirms the mobile-data prompt, chooses the video and
 * saves. The server's record must name the file and hold its exact bytes, and the reopened
 * practical must list the video and play it.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.ui.course.PracticalVideoAdpater;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PracticalUploadTest extends LessonRun {

    @Override
    protected JsonObject seed() throws IOException {
        JsonObject seed = super.seed();
        // the practical was sent back for another video
        seed.getAsJsonArray("realiaVideos").get(0).getAsJsonObject().addProperty("teacherRealiaStatus", 102);
        return seed;
    }

    @Test
    public void aChosenVideoIsUploadedSavedAndListedInThePractical() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives content queries under the "media" authority the DeviceImages provider; addVideo
        // below returns the uri the chooser is then handed.
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        File movie = new File(app.getExternalFilesDir("Movies"), "lever.mp4");
        // 3000 zero bytes are enough here: only the bytes' round trip to the server is compared.
        Files.write(movie.toPath(), new byte[3000]);
        Uri picked = DeviceImages.addVideo(app, movie, 20);

        RouterHelper.route(toMain(), "stemcat://app/android/learn/newtraindetail?id=1");
        View plan = next("the plan detail").get().getWindow().getDecorView();
        waitUntil("the practical lesson", () -> shows(plan, "实验操作实操"));
        tap(plan, "实验操作实操");
        Activity practical = next("the practical").get();
        waitUntil("the reupload button", () -> practical.findViewById(R.id.rl_reupload).getVisibility() == View.VISIBLE);
        practical.findViewById(R.id.rl_reupload).performClick();

        Activity upload = next("the upload screen").get();
        // a tap right after another one is dropped until the main thread runs again
        shadowOf(Looper.getMainLooper()).idle();
        upload.findViewById(R.id.image_upload).performClick();
        // on mobile data the screen asks first
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chooseVideo(upload, picked);
        upload.findViewById(R.id.btn_next).performClick();
        waitUntil("the video saved", upload::isFinishing);

        JsonObject saved = data.getAsJsonArray("realiaVideos").get(0).getAsJsonObject();
        JsonObject video = saved.getAsJsonArray("materialVOS").get(0).getAsJsonObject();
        assertEquals("lever.mp4", video.get("fileName").getAsString());
        // The returned url starts with the server's domain; cutting that prefix leaves the path
        // server.file reads, and those bytes must equal the file on disk.
        assertArrayEquals(Files.readAllBytes(movie.toPath()), server.file(video.get("url").getAsString().substring(server.domain().length())));
        // Saving finishes the upload screen, and the practical started next must list the saved
        // video.
        RecyclerView videos = next("the practical again").get().findViewById(R.id.recycler_view);
        waitUntil("the saved video listed", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 1
                && !((PracticalVideoAdpater) videos.getAdapter()).getPlayers().isEmpty());
        play(((PracticalVideoAdpater) videos.getAdapter()).getPlayers().get(0), video.get("url").getAsString(), 20000);
    }
}
