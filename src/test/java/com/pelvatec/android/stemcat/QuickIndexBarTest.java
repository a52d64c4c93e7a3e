/*
 * Drives a QuickIndexBar by hand with touch events and checks which callbacks it fires. The bar is
 * measured and laid out at 20 by 290 px, which gives 29 cells of 10 px. The test then records each
 * letter the listener reports, and each release, in order.
 */
package com.pelvatec.android.stemcat;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.smart.android.widget.QuickIndexBar;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickIndexBarTest extends AppRun {

    @Test
    public void aTouchSelectsTheLetterUnderItAndLiftingReleases() {
        Activity main = toMain();
        QuickIndexBar bar = new QuickIndexBar(main);
        // Collects the callbacks in the order they fire, with a release written as "released".
        List<String> told = new ArrayList<>();
        bar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterSelected(String letter) {
                told.add(letter);
            }

            @Override
            public void onLetterRelease() {
                told.add("released");
            }
        });
        // 29 cells of 10 px: ↑ ☆ A B C ...
        bar.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(290, View.MeasureSpec.EXACTLY));
        // The bar has no parent here, so layout is called by hand; without it the bar has no
        // height to split into cells.
        bar.layout(0, 0, 20, 290);
        // y=25 falls in cell 25/10 = 2, the third cell, which is "A" after ↑ and ☆.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 25, 0));
        // y=28 is still in cell 2, and the expected list holds one "A", so a move within the same
        // cell must not report again.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 28, 0));
        // y=45 is cell 4: ↑, ☆, A, B, then C.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 45, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 45, 0));

        assertEquals(Arrays.asList("A", "C", "released"), told);
    }
}
