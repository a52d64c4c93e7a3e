/*
 * Variant of the user track view that inflates the full-screen layout and hides the bottom info
 * bar. As a result, it skips name, avatar and camera-icon updates.
 */
package com.android.smart.qndroid.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.smart.qndroid.R;

public class UserTrackViewFullScreen extends UserTrackView {
    public UserTrackViewFullScreen(Context context) {
        super(context);
    }

    public UserTrackViewFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.user_tracks_view_full_screen;
    }

    @Override
    protected boolean isBottomInfoVisible() {
        return false;
    }
}
