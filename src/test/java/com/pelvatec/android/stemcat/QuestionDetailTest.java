/*
 * Routes to question 2 through an http link and checks its text, its answer and its two pictures.
 * Tapping the second picture must produce a gallery intent with start index 1 and both picture
 * urls in order. The plan link must open a web screen that loads the plan's h5 page; the
 * PageLoadingWebView shadow makes the web view fetch it.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;
import com.smart.android.ui.web.WebFragment;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@Config(shadows = PageLoadingWebView.class)
public class QuestionDetailTest extends AppRun {

    @Test
    public void routedQuestionShowsItsImagesAndAnswerAndATapOpensTheGallery() {
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/issue/issueinfo?issueId=2");
        Activity detail = next("the question detail").get();
        View screen = detail.getWindow().getDecorView();
        waitUntil("the question and its answer", () -> shows(screen, "没有钩码可以用什么代替") && shows(screen, "可以用同样大小的硬币"));
        RecyclerView images = detail.findViewById(R.id.rv_pics);
        assertEquals(2, images.getAdapter().getItemCount());

        // The second picture's index, 1, is what the gallery uses to open at that picture.
        images.getChildAt(1).findViewById(R.id.ivlogo).performClick();
        // Reads the intent the tap started, without running the gallery.
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoGallerySimpleActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("id", -1));
        assertEquals(Arrays.asList("http://127.0.0.1/files/scale.png", "http://127.0.0.1/files/coins.png"),
                gallery.getStringArrayListExtra("listData"));

        click(screen, "查看教案");
        Activity plan = next("the question's plan").get();
        WebView web = ((WebFragment) ((FragmentActivity) plan).getSupportFragmentManager().getFragments().get(0))
                .getWebViewGlobal().getWebView();
        // Only the loaded url is compared, built from the server's domain and the plan's id 1.
        waitUntil("the plan's page", () -> (server.domain() + "/h5/plan/1").equals(web.getUrl()));
    }
}
