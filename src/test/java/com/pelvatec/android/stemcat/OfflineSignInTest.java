/*
 * Signs in to a course's offline lesson by scanning. A code carrying another lesson's classHourId
 * is refused with a toast and leaves lesson 104 unsigned on the server. The lesson's own code,
 * once confirmed, updates both the screen and the stored status.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.talverio.android.learncenter.R;

import org.junit.Test;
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
        // A null stored status shows that the refused scan wrote nothing for lesson 104.
        assertNull(stored(104, "signStatus"));

        scan(offline, "{\"classHourId\":104,\"code\":\"SIGN-104\"}");
        confirm();
        // The server value is compared as the string 3, and the wait ends only once the screen and
        // the server both show the sign-in.
        waitUntil("signed in, on the screen and on the server", () -> shows(screen, "已签到") && "3".equals(stored(104, "signStatus")));
    }
}
