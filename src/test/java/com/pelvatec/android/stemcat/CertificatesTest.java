/*
 * Logs in as the seeded account and opens the settings tab, then waits for the new-certificate
 * mark. It opens the certificate list by route and sees the seeded certificate there. After the
 * list is torn down and the main screen resumes, the mark must be gone. The settings card then
 * opens the list a second time, and the certificate's number shows.
 */
package com.pelvatec.android.stemcat;

import android.app.Activity;
import android.view.View;
import android.widget.TabHost;

import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CertificatesTest extends AppRun {

    @Test
    public void certificateListShowsTheCallersCertificatesAndClearsTheNewMark() {
        Activity login = toLogin();
        type(login, com.talverio.android.login.R.id.et_account, "zhangsan");
        type(login, com.talverio.android.login.R.id.et_password, "123456");
        login.findViewById(com.talverio.android.login.R.id.btn_login).performClick();
        ActivityController<? extends Activity> main = next("the main screen");
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
        waitUntil("the settings", () -> shows(main.get().getWindow().getDecorView(), "张三"));
        waitUntil("the new-certificate mark", () -> main.get().findViewById(R.id.ivred).getVisibility() == View.VISIBLE);

        RouterHelper.route(main.get(), "http://test.example/android/learncenter/Certificatelist");
        ActivityController<? extends Activity> list = next("the certificate list");
        waitUntil("the certificate", () -> shows(list.get().getWindow().getDecorView(), "安全培训合格证"));
        // Mimics coming back from the list; the wait below relies on the main screen's resume to
        // see the mark hidden.
        list.pause().stop().destroy();
        main.pause().resume();
        waitUntil("the mark gone", () -> main.get().findViewById(R.id.ivred).getVisibility() == View.GONE);

        main.get().findViewById(R.id.ll_card).performClick();
        View again = next("the certificate list from the settings card").get().getWindow().getDecorView();
        waitUntil("the certificate's number", () -> shows(again, "AQ-2026-0001"));
    }
}
