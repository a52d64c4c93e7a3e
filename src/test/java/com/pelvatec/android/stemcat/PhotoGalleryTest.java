/*
 * Drives the picture gallery end to end. The test starts it with a start index and two urls, one
 * served and one the server lacks, and checks which page opens and that the title follows the
 * pager. It then checks that both page loaders finish with exactly one page showing the
 * placeholder drawable, that a tap on the other picture hides the top bar, and that the back
 * button finishes the screen. The private loaded helper counts a page as done once its progress
 * view is gone.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.smart.android.ui.R;
import com.smart.android.ui.photogallery.PhotoGallerySimpleActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoGalleryTest extends AppRun {

    @Test
    public void galleryOpensAtTheTappedImageSwipesAndShowsThePlaceholderForAMissingOne() {
        Activity main = toMain();
        String board = server.domain() + "/files/board.png";
        String missing = server.domain() + "/files/lost.png";
        // as a question's picture grid opens it: all its pictures, at the tapped one
        Intent intent = new Intent(main, PhotoGallerySimpleActivity.class);
        // "id" is the index to open at: 1 selects the second url, board, so the title must read
        // board's url before any swipe.
        intent.putExtra("id", 1);
        intent.putExtra("listData", new ArrayList<>(Arrays.asList(missing, board)));
        main.startActivity(intent);
        Activity gallery = next("the gallery").get();
        ViewPager pager = gallery.findViewById(R.id.viewpager);
        TextView title = gallery.findViewById(R.id.tvtitle);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(board, title.getText().toString());
        pager.setCurrentItem(0);
        assertEquals(missing, title.getText().toString());
        // both pages load: the seeded picture, and the code's placeholder for the missing one
        waitUntil("the pictures", () -> pager.getChildCount() == 2 && loaded(pager.getChildAt(0)) && loaded(pager.getChildAt(1)));
        ImageView shown = null;
        int placeholders = 0;
        // Both children are checked rather than one picked by position, so the check holds
        // whatever order the pager lays the pages out in; one must carry the placeholder, and the
        // other is kept as the picture to tap.
        for (int i = 0; i < 2; i++) {
            ImageView photo = pager.getChildAt(i).findViewById(R.id.photoview);
            if (shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.ic_def_filepic) {
                placeholders++;
            } else {
                shown = photo;
            }
        }
        assertEquals(1, placeholders);

        // a tap on the picture slides the top bar away
        pager.setCurrentItem(1);
        ImageView tapped = shown;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the picture's centre make one tap.
        tapped.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tapped.getWidth() / 2f, tapped.getHeight() / 2f, 0));
        tapped.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, tapped.getWidth() / 2f, tapped.getHeight() / 2f, 0));
        View top = gallery.findViewById(R.id.lltop);
        // A negative translation means the bar has moved up out of view.
        waitUntil("the bar hidden", () -> top.getTranslationY() < 0);
        gallery.findViewById(R.id.ivback).performClick();
        assertEquals(true, gallery.isFinishing());
    }

    private static boolean loaded(View page) {
        return page.findViewById(R.id.pb).getVisibility() == View.GONE;
    }
}
