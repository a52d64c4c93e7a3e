package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.android.smart.qndroid.R;
import com.android.smart.qndroid.activity.LiveRoomActivity;
import com.qiniu.droid.rtc.QNRoomState;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;

public class SupervisorLiveTest extends AppRun {

    @Test
    public void theRouteOpensTheTaskWhoseButtonFinishesItAndEntersItsRoom() {
        Activity main = toMain();
        RouterHelper.route(main, "stemcat://app/android/supervisor/live?supervisionTaskId=1");
        Activity task = next("the supervisor live screen").get();
        waitUntil("the task", () -> shows(task.getWindow().getDecorView(), "公开课：杠杆原理"));

        task.findViewById(R.id.btngo).performClick();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        shadowOf(app).grantPermissions(asked);
        // normal permissions, granted at install on a device
        shadowOf(app).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.INTERNET);
        task.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        next("the live room");
        waitUntil("joining the room", () -> LiveRoomActivity.engine != null
                && LiveRoomActivity.engine.getRoomState() == QNRoomState.CONNECTED);
        assertEquals("supervision_1", LiveRoomActivity.engine.getRoomName());
        assertEquals(1, server.data.getAsJsonArray("supervisionTasks").get(0).getAsJsonObject().get("liveFinish").getAsInt());
        assertTrue(task.isFinishing());
    }
}
