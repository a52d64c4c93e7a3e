/*
 * Reports the soft keyboard appearing and disappearing by watching the height of the window's
 * visible frame on each global layout pass of the decor view. The first pass only records a
 * baseline height. Later passes compare the new height with the baseline, and only changes larger
 * than 200 pixels notify the listener and move the baseline.
 */
package com.smart.android.faq.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
    private View decorView;
    private OnSoftKeyBoardChangeListener listener;
    /**
     * Zero means no layout has been measured yet.
     */
    int previousHeight;

    private void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance is reached only through the layout listener that its constructor
        // registers.
        new SoftKeyBoardListener(activity).setListener(listener);
    }

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int nowHeight = rect.height();
                System.out.println("" + nowHeight);
                // On the first pass the height is only recorded, since there is nothing to compare
                // it with.
                if (previousHeight == 0) {//init value
                    previousHeight = nowHeight;
                    return;
                }
                if (previousHeight == nowHeight) {//nothing change
                    return;
                }
                // For example, a visible height that drops from 1920 to 1100 reports shown(820). A
                // change of 200 pixels or less leaves previousHeight as it was, so later heights
                // are still compared with the older baseline.
                if (previousHeight - nowHeight > 200) {
                    if (null != listener) {
                        listener.onKeyboardShown(previousHeight - nowHeight);
                    }
                    previousHeight = nowHeight;
                } else if (nowHeight - previousHeight > 200) {
                    if (null != listener) {
                        listener.onKeyboardHidden(nowHeight - previousHeight);
                    }
                    previousHeight = nowHeight;
                }
            }
        });

    }

    public interface OnSoftKeyBoardChangeListener {

        void onKeyboardShown(int KeyboardHeight);

        void onKeyboardHidden(int KeyboardHeight);
    }
}
