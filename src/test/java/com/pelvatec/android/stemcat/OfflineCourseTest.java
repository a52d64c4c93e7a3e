/*
 * Opens a lesson plan's offline lesson and checks its address, teacher and sign-in state. It signs
 * in by scanning a code and confirming, then checks the stored sign status. Last, it checks that
 * tapping the address opens the map app on that place once the map package is installed.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;


import org.junit.Test;

public class OfflineCourseTest extends LessonRun {

    @Test
    public void aPlansOfflineLessonShowsItsPlaceAndSignsInByItsCode() {
        Activity offline = toPlanLesson("家校沟通工作坊");
        View screen = offline.getWindow().getDecorView();
        waitUntil("its place, teacher and state", () -> shows(screen, "地址  行政楼302会议室") && shows(screen, "老师  王老师")
                && shows(screen, "未签到") && shows(screen, "扫码签到"));
        // Scanning needs camera permission, which is granted here instead of through a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // The scanned JSON carries the lesson id 14 and its sign code.
        scan(offline, "{\"educationLessonId\":14,\"code\":\"SIGN-EDU-14\"}");
        confirm();
        waitUntil("signed in", () -> shows(screen, "已签到"));
        // Walks the stored data to the fourth lesson of the first education's first phase and
        // first sub-phase, which must read signStatus 3 after the sign-in.
        assertEquals(3, data.getAsJsonArray("educations").get(0).getAsJsonObject().getAsJsonArray("educationPhases").get(0).getAsJsonObject()
                .getAsJsonArray("educationSubPhases").get(0).getAsJsonObject().getAsJsonArray("educationLessons").get(3).getAsJsonObject()
                .get("signStatus").getAsInt());

        // With the map app installed, the address opens it on the place.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(app.getPackageManager()).installPackage(map);
        click(screen, "行政楼302会议室");
        // The expected URI is the geocoder path with the app's package as src and the address
        // percent-encoded by Uri.encode.
        assertEquals("baidumap://map/geocoder?src=" + app.getPackageName() + "&address=" + Uri.encode("行政楼302会议室"),
                nextIntent("the map").getDataString());
    }
}
