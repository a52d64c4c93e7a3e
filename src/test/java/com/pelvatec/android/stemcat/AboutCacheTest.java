/*
 * Logs in, opens the main screen's third tab, opens the about screen and checks its title and the
 * version in the page URL. It then clears the cache and checks both the shown size and that the
 * files written beforehand are gone.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.smart.android.ui.web.WebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class AboutCacheTest extends AppRun {

    @Test
    public void aboutShowsTheVersionAndClearingEmptiesTheCache() throws Exception {
        // One file goes in the cache dir and one in the files dir, so the tab has a nonzero size
        // to show and clearing can be checked against both places.
        File cached = new File(app.getCacheDir(), "page.tmp");
        File saved = new File(app.getFilesDir(), "doc.tmp");
        Files.write(cached.toPath(), new byte[3000]);
        Files.write(saved.toPath(), new byte[2000]);
        Activity main = toMain();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The size label is filled in after it is counted; waiting for a "KB" reading means the
        // files written above were counted before anything is cleared.
        waitUntil("the cache's size", () -> shows(main.getWindow().getDecorView(), "KB"));
        TextView size = main.findViewById(R.id.tv_cache);

        main.findViewById(R.id.tv_about).performClick();
        Activity about = next("the about screen").get();
        assertTrue(shows(about.getWindow().getDecorView(), "关于我们"));
        // The WebFragment is looked up by the tag "tag"; the last URL its web view loaded carries
        // the app's version as a query parameter.
        WebView web = ((WebFragment) ((FragmentActivity) about).getSupportFragmentManager().findFragmentByTag("tag"))
                .getWebViewGlobal().getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("version=v1.0.0"));

        main.findViewById(R.id.ll_cache).performClick();
        // The toast marks the end of clearing, so the label and the files are only checked once it
        // shows.
        waitUntil("the cache cleared", () -> "清理完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0B", size.getText().toString());
        // The file in the files dir must go too, so clearing reaches beyond the cache dir.
        assertFalse(cached.exists() || saved.exists());
    }
}
