/*
 * Works on question 2's comments. Submitting with an empty field only toasts the hint and stores
 * nothing. A typed comment is stored under the user's name and shown in the comment fragment's
 * list. Deleting it after confirming removes it from both, while the seeded comment stays.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.smart.android.faq.ui.CommentListFragmennt;
import com.talverio.android.task.ui.RouterHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class FaqCommentTest extends AppRun {
    private JsonObject data;

    @Override
    protected JsonObject seed() throws IOException {
        return data = super.seed();
    }

    @Test
    public void commentIsAddedShownAndDeletedAndAnEmptyOneIsCaught() {
        Activity main = toMain();
        RouterHelper.route(main, "http://test.example/android/issue/issueinfo?issueId=2");
        Activity detail = next("the question detail").get();
        View screen = detail.getWindow().getDecorView();
        waitUntil("the seeded comment", () -> shows(screen, "硬币的重量要一样才行"));
        // The comments live in the fragment's RecyclerView, so the later checks look there rather
        // than across the whole screen.
        RecyclerView comments = ((CommentListFragmennt) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentById(R.id.comment_fragment)).getRecyclerView();

        detail.findViewById(R.id.tvsumbit).performClick();
        waitUntil("the field's hint", () -> "写下你的评论".equals(ShadowToast.getTextOfLatestToast()));
        // Still only the one seeded comment, so the empty submit stored nothing.
        assertEquals(1, data.getAsJsonArray("issueComments").size());

        type(detail, R.id.editcomment, "用一元硬币效果很好");
        detail.findViewById(R.id.tvsumbit).performClick();
        waitUntil("the new comment", () -> shows(comments, "用一元硬币效果很好"));
        assertEquals("张三", data.getAsJsonArray("issueComments").get(1).getAsJsonObject().get("personName").getAsString());

        // Only attached child rows are searched, so the new comment must be on screen; every
        // matching row's delete is clicked, yet the one confirm below expects a single match.
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (shows(comments.getChildAt(i), "用一元硬币效果很好")) {
                comments.getChildAt(i).findViewById(R.id.tvdel).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitUntil("the comment gone", () -> !shows(comments, "用一元硬币效果很好"));
        assertEquals(1, data.getAsJsonArray("issueComments").size());
        assertTrue(shows(comments, "硬币的重量要一样才行"));
    }
}
