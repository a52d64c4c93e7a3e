/*
 * Routes a web URL on the test server into the app's web screen and checks that the page shows its
 * title with the progress bar hidden. A linked page can be left with Back without closing the
 * screen. Tapping 查看教案 opens the file viewer for 教学设计.pdf, and a last Back finishes the screen.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.smart.android.ui.web.WebFragment;
import com.talverio.android.task.ui.RouterHelper;

import map.android.com.lib.ui.FileLookTXActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * PageLoadingWebView serves as the WebView shadow; extract returns it so the test can tap content
 * in the page.
 */
@Config(shadows = PageLoadingWebView.class)
public class WebPageTest extends AppRun {

    @Test
    public void routedPageLoadsWithTheSessionCookieStepsBackAndPreviewsItsFile() throws Exception {
        Activity main = toMain();
        RouterHelper.route(main, server.domain() + "/web/guide.html");
        Activity page = next("the web page").get();
        View screen = page.getWindow().getDecorView();
        // the page greets the user of the cookie's access token, under the page's own title
        waitUntil("the page's title", () -> shows(screen, "学习指南"));
        assertEquals(View.GONE, page.findViewById(com.smart.android.ui.R.id.pb).getVisibility());
        WebView web = ((WebFragment) ((androidx.fragment.app.FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag("tag_web")).getWebViewGlobal().getWebView();
        PageLoadingWebView engine = extract(web);

        web.loadUrl(server.domain() + "/web/rules.html");
        waitUntil("the linked page", () -> shows(screen, "课堂规则"));
        // Back first steps back in the web view's history, so the screen stays open.
        page.onBackPressed();
        waitUntil("the first page again", () -> shows(screen, "学习指南"));
        assertTrue(!page.isFinishing());

        engine.tap("查看教案");
        Activity viewer = next("the file viewer").get();
        assertTrue(viewer instanceof FileLookTXActivity);
        assertTrue(shows(viewer.getWindow().getDecorView(), "教学设计.pdf"));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
