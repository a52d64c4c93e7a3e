/*
 * Extends the landscape player so it resumes from a given position and sends the current position
 * through LCRemote.updateVideoTime on every pause. The index extra becomes the seek time before
 * playback starts, and the id extra names the record that is updated.
 */
package com.talverio.android.learncenter.ui;

import android.content.Context;
import android.content.Intent;

import com.talverio.android.learncenter.net.LCRemote;

public class PlayerLandscapeWithTimeActivity extends PlayerLandscapeActivity {

    public static void startWithTime(Context context, String url, long index, long id) {
        Intent intent = new Intent(context, PlayerLandscapeWithTimeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("index", index);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startWithTimeAndCallback(Context context, String url, long index, long id, OnPlayCompletedListener callback) {
        // Writes the parent's static callback field, so the parent's initData finds it and
        // disables seeking.
        completionListener = callback;
        PlayerLandscapeWithTimeActivity.startWithTime(context, url, index, id);
    }

    @Override
    protected void onPlayerSetup() {
        super.onPlayerSetup();
        long index = getIntent().getLongExtra("index", 0);
        mStandardGSYVideoPlayer.setSeekTime(index);
    }

    @Override
    public void onPause() {
        // Saved before the parent's onPause pauses the player, so the position is read first.
        saveProgress();
        super.onPause();
    }

    private void saveProgress() {
        long id = getIntent().getLongExtra("id", 0);
        // An id of zero, which is also the default when the extra is missing, skips the update.
        if (id == 0) {
            return;
        }
        long currentTime = 0;
        if (mStandardGSYVideoPlayer != null) {
            currentTime = mStandardGSYVideoPlayer.getCurrentPositionWhenPlaying();
        }
        LCRemote.updateVideoTime(getHostActivity(), id, currentTime, null);

    }
}
