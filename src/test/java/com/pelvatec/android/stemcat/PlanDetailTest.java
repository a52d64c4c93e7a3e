/*
 * Opens a lesson plan from the main list and follows its web page through the PageLoadingWebView
 * shadow, which fetches pages from the test server. Back returns to the previous page instead of
 * closing the screen, the tip bar closes, and back with no more history finishes the screen. A
 * second plan shows no tip, and its button opens the question centre with that plan's id. The page
 * helper reads the shadow's private html field by reflection, which holds the text of the last
 * loaded page.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.smart.android.ui.web.WebFragment;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.ui.QuestionCenterActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Without this shadow the web view fetches nothing, so no page text could be waited for.
 */
@Config(shadows = PageLoadingWebView.class)
public class PlanDetailTest extends AppRun {

    @Test
    public void aPlanOpensItsPageStepsBackThroughItAndLeadsToTheQuestionCentre() throws Exception {
        Activity main = toMain();
        View screen = main.getWindow().getDecorView();
        waitUntil("the seeded lesson plans", () -> shows(screen, "光的折射"));
        clickItem(screen, "杠杆原理");
        Activity detail = next("the plan's page").get();
        WebView web = ((WebFragment) ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0))
                .getWebViewGlobal().getWebView();
        // the page shows the plan only to a user known by the access token cookie the screen set
        waitUntil("the plan on its page", () -> page(web).contains("<h1>杠杆原理</h1>"));

        web.loadUrl(server.domain() + "/web/rules.html");
        waitUntil("the linked page", () -> page(web).contains("上课前关闭手机"));
        // With rules.html now in the history, back steps to the plan's page rather than finishing
        // the activity.
        detail.onBackPressed();
        waitUntil("the plan's page again", () -> page(web).contains("<h1>杠杆原理</h1>"));
        assertFalse(detail.isFinishing());

        assertEquals(View.VISIBLE, detail.findViewById(R.id.lltip).getVisibility());
        detail.findViewById(R.id.btnclose).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.lltip).getVisibility());
        // Only the plan's page is left in the history, so this back closes the screen.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        clickItem(screen, "光的折射");
        Activity other = next("another plan's page").get();
        assertEquals(View.GONE, other.findViewById(R.id.lltip).getVisibility());
        other.findViewById(R.id.fabtn).performClick();
        Activity centre = next("the question centre").get();
        assertTrue(centre instanceof QuestionCenterActivity);
        // The centre must receive the second plan's id, 2 in the seeded data.
        assertEquals(2L, centre.getIntent().getLongExtra("id", 0));
    }

    /** The page the web view shows (the engine stand-in's html). */
    private static String page(WebView web) {
        try {
            Field html = PageLoadingWebView.class.getDeclaredField("html");
            html.setAccessible(true);
            // extract returns the PageLoadingWebView shadow bound to this view.
            return (String) html.get(extract(web));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
