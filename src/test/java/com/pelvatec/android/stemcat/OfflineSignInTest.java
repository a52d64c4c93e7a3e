package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;
import com.talverio.android.learncenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineSignInTest extends LessonRun {

    @Test
    public void scanningTheLessonsCodeSignsInAndAnotherLessonsCodeIsRefused() {
        View course = toCourse("新教师入职培训").get().getWindow().getDecorView();
        tap(course, "实验室参观");
        Activity offline = next("the offline lesson").get();
        View screen = offline.getWindow().getDecorView();
        waitUntil("its place, teacher and state", () -> shows(screen, "地址  实验楼101") && shows(screen, "老师  赵主任")
                && shows(screen, "未签到") && shows(screen, "扫码签到"));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        scan(offline, "{\"classHourId\":201,\"code\":\"SIGN-201\"}");
        waitUntil("the refusal", () -> "签到码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(stored(104, "signStatus"));

        scan(offline, "{\"classHourId\":104,\"code\":\"SIGN-104\"}");
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("signed in, on the screen and on the server", () -> shows(screen, "已签到") && "3".equals(stored(104, "signStatus")));
    }

    /** Taps sign-in and lets the scanner read this code, handing its result back. */
    private void scan(Activity offline, String code) {
        offline.findViewById(R.id.tv_sign).performClick();
        Intent[] started = new Intent[1];
        waitUntil("the scanner", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity scanner = start(started[0].putExtra(ScannerInnerActivity.EXTRA_RESULT, code)).get();
        shadowOf(offline).receiveResult(started[0], shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }
}
