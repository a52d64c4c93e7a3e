/*
 * Plays one video url in a landscape activity and can report once when playback passes 95 percent.
 * Callers use start or startWithCallback; the callback sits in a static field that initData reads,
 * so it must be set before the activity is created, and onDestroy clears it. When a callback is
 * present, seeking is disabled. Subclasses adjust the player in onPlayerSetup, which runs after
 * the listeners are attached and before the url is set and playback starts.
 */
package com.talverio.android.learncenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import butterknife.BindView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;

public class PlayerLandscapeActivity extends BaseActivity {

    @BindView(R.id.player)
    SpeedPlayer mStandardGSYVideoPlayer;

    /**
     * Static so it carries over from the starting call into the new activity instance; only one
     * callback exists at a time, and a later startWithCallback replaces it.
     */
    protected static OnPlayCompletedListener completionListener;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PlayerLandscapeActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startWithCallback(Context context, String url, OnPlayCompletedListener callback) {
        completionListener = callback;
        start(context, url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_landscape;
    }

    @Override
    public void initView() {
        super.initView();
        // 沉浸状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getColorCompat(R.color.black));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes playback through the library's static manager, in step with this
        // activity's lifecycle.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mStandardGSYVideoPlayer.noOp();
        // Cleared so the callback and anything it references are not kept after the activity is
        // gone, and a later plain start does not pick it up.
        completionListener = null;
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the library leaves a full-screen window, the back press is used up by that and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initData() {
        super.initData();
        mStandardGSYVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            // Each listener has its own flag, so the callback fires only the first time progress
            // reaches 95 and later progress values up to 100 are ignored.
            boolean completed;

            @Override
            public void onProgress(int progress, int secProgress, int currentPosition,
                                   int duration) {
                // Example: progress values 93, 96 and 99 call onPlayCompleted once, at 96.
                if (progress >= 95 && !completed) {
                    completed = true;
                    if (completionListener != null) {
                        completionListener.onPlayCompleted();
                    }
                }
            }
        });
        mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
        mStandardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Seeking is disabled only when a completion callback is set.
        if (completionListener != null) {
            mStandardGSYVideoPlayer.disableSeek();
        }

        // Called before setUp and startPlayLogic, so anything a subclass sets here, such as a seek
        // time, is in place when playback begins.
        onPlayerSetup();

        mStandardGSYVideoPlayer.setUp(getIntent().getStringExtra("url"), false, "");
        mStandardGSYVideoPlayer.startPlayLogic();
    }

    protected void onPlayerSetup() {

    }

    public interface OnPlayCompletedListener {
        void onPlayCompleted();
    }
}
