/*
 * A GSY video player with its own layout that adds a "resume from last position" banner and an
 * option to turn off seeking. setSeekTime both schedules the start seek and shows the banner,
 * which the close button, the replay button and the base class's hideAllWidget each hide. onTouch
 * repeats the base touch flow so that the gestureEnabled flag can skip all sliding handling on the
 * video surface while taps still reach the gesture detector.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class SpeedPlayer extends StandardGSYVideoPlayer {


    private LinearLayout recordTimeLayout;
    private TextView tv_timeinfo;
    private boolean gestureEnabled = true;

    public SpeedPlayer(Context context) {
        super(context);
    }

    public SpeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SpeedPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gstvideo_speedplayer_layout;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        recordTimeLayout = (LinearLayout) findViewById(R.id.llrecordtime);
        tv_timeinfo = (TextView) findViewById(R.id.tvtimeinfo);
        // The close button only hides the banner. Replay restarts playback and hides it.
        findViewById(R.id.ivtimeclose).setOnClickListener(this::hideRecordTime);
        findViewById(R.id.tvtimereplay).setOnClickListener(this::replayFromStart);
        // Sets the controls' auto-hide delay to 3000 ms.
        setDismissControlTime(3000);
    }

    private void hideRecordTime(View view) {
        recordTimeLayout.setVisibility(GONE);
    }

    private void replayFromStart(View view) {
        startPlayLogic();
        recordTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Positions of 1000 ms or less are treated as no saved position: nothing is scheduled and the
     * banner is hidden. 65000 schedules a start seek to 65000 ms and shows the banner with that
     * time formatted by CommonUtil.stringForTime.
     */
    public void setSeekTime(long seektime) {
        if (seektime > 1000) {
            setSeekOnStart(seektime);
        }
        showRecordTime(seektime);
    }

    public void showRecordTime(long seektime) {
        if (seektime <= 1000) {
            recordTimeLayout.setVisibility(View.GONE);
            return;
        }
        recordTimeLayout.setVisibility(View.VISIBLE);
        tv_timeinfo.setText("记忆你上次看到" + CommonUtil.stringForTime((int) seektime));
    }


    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Hides the banner whenever the base class hides its controls; the null check covers a
        // call that comes before init has found the view.
        if (recordTimeLayout != null && recordTimeLayout.getVisibility() == View.VISIBLE) {
            recordTimeLayout.setVisibility(View.GONE);
        }
    }

    //禁用滑动seek
    public void disableSeek() {
        // Disables dragging the progress bar, and through gestureEnabled the sliding handling on
        // the surface; taps on the surface still reach the gesture detector.
        mProgressBar.setEnabled(false);
        gestureEnabled = false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // In locked fullscreen every touch just toggles the controls, restarts their hide timer
        // and is consumed.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == com.shuyu.gsyvideoplayer.R.id.fullscreen) {
            return false;
        }
        if (id == com.shuyu.gsyvideoplayer.R.id.surface_container) {
            if (gestureEnabled) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchSurfaceDown(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        startDismissControlViewTimer();
                        touchSurfaceUp();
                        startProgressTimer();
                        // The release is consumed only when both mHideKey and mShowVKey are set;
                        // otherwise it falls through as unhandled.
                        if (mHideKey && mShowVKey)
                            return true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float deltaX = x - mDownX;
                        float deltaY = y - mDownY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        if ((mIfCurrentIsFullscreen && mIsTouchWigetFull)
                                || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                            // The first-move logic runs only while none of mChangePosition,
                            // mChangeVolume and mBrightness is set, and only when touch widgets
                            // are on for the current screen mode; touchSurfaceMove then gets the
                            // raw deltas on every move.
                            if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                            }
                        }
                        touchSurfaceMove(deltaX, deltaY, y);
                        break;
                }
            }
            // Called whether or not sliding is enabled, so taps keep working after disableSeek.
            gestureDetector.onTouchEvent(event);
        } else if (id == com.shuyu.gsyvideoplayer.R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    // falls through to ACTION_MOVE
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    // Walks every ancestor so scrolling containers do not take the gesture while
                    // the progress bar is touched; ACTION_UP releases the same chain.
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    // Clears the stored brightness value at the end of a progress touch.
                    mBrightnessData = -1f;
                    break;
            }
        }
        return false;
    }

    public void noOp() {}
}
