/*
 * Tests the attachment viewer on three paths: a document is downloaded into the viewer's cache and
 * read from there on a later open; a video is loaded straight into the web view; a file the server
 * does not have fails to download. The web view's shadow records the last loaded address, so the
 * video case can be checked without playing it.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.smart.android.ui.utils.FujianUtil;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.R;
import map.android.com.lib.model.FuJianModel;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;
import map.android.com.lib.ui.X5WebView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@Config(shadows = PageLoadingWebView.class)
public class FileViewerTest extends AppRun {

    @Test
    public void documentIsCachedAndShownMediaPlaysInTheWebViewAMissingFileFails() throws Exception {
        Activity main = toMain();
        String url = server.domain() + "/files/plan.pdf";
        // The path is built with the viewer's own cache-name function, so the test finds exactly
        // the file the viewer writes.
        File cached = new File(ExplorInit.getTag(), FileLookTXActivity.buildCacheName(new BaseFileActivity.FFile("教学设计.pdf", url)));
        // an empty copy left in the cache (a download cut off) is fetched again, as if none were there
        assertTrue(cached.createNewFile());
        FujianUtil.openFile(main, new FuJianModel("教学设计.pdf", url));
        View viewer = next("the file viewer").get().getWindow().getDecorView();
        // without the X5 core the document view says that its reader is missing
        waitUntil("the downloaded document", () -> shows(viewer, "文件阅读器加载失败"));
        // The cache file now holds the server's bytes, so the empty copy was overwritten rather
        // than reused.
        assertEquals("%PDF-1.4 教学设计：杠杆原理", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));

        String video = server.domain() + "/files/lesson.mp4";
        FujianUtil.openFile(main, new FuJianModel("课堂录像.mp4", video));
        Activity player = next("the video viewer").get();
        WebView web = (WebView) ((X5WebView) player.findViewById(R.id.x5_webview)).getView();
        waitUntil("the video loaded", () -> "加载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The video's address is handed to the web view as is, with no download into the cache.
        assertEquals(video, ((PageLoadingWebView) extract(web)).getLastLoadedUrl());
        // The progress bar is hidden once loading is reported.
        assertEquals(View.GONE, player.findViewById(R.id.progressbar).getVisibility());

        // The factory is used directly to show the download button with its own label, which the
        // open helper does not set.
        new BaseFileActivity.Factory(main, FileLookTXActivity.class).setShowLoadBtn(true).setLoadBtnText("下载")
                .setFFile(new BaseFileActivity.FFile("作业.pdf", server.domain() + "/files/homework.pdf")).start();
        Activity failed = next("the viewer of a missing file").get();
        click(failed.getWindow().getDecorView(), "下载");
        waitUntil("the failure", () -> "文件下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // No file arrived, so the reader is never tried and its failure text stays off the screen.
        assertFalse(shows(failed.getWindow().getDecorView(), "文件阅读器加载失败"));
        assertTrue(shows(failed.getWindow().getDecorView(), "作业.pdf"));

        // the second open takes the cached copy, even with the server gone
        server.stop();
        FujianUtil.openFile(main, new FuJianModel("教学设计.pdf", url));
        // The viewer is fetched inside the check, so the wait polls until that screen exists.
        waitUntil("the cached document", () -> shows(next("the viewer again").get().getWindow().getDecorView(), "文件阅读器加载失败"));
    }
}
