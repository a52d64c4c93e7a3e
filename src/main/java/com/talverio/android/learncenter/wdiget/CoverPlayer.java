/*
 * A GSY video player with its own layout that shows a cover image and removes seeking. The
 * progress bar is disabled, and touches on the video surface go only to the gesture detector, so
 * sliding does not seek, change volume or brightness. setCover either loads the cover through
 * ImageLoader with a placeholder or, without one, grabs an early frame from the video on a
 * background task. Each call cancels the previous task first.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.android.image.ImageLoader;
import com.talverio.android.learncenter.R;

import java.util.HashMap;

public class CoverPlayer extends StandardGSYVideoPlayer {


    ImageView thumbView;

    public CoverPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);

    }

    public CoverPlayer(Context context) {
        super(context);
    }


    public CoverPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        thumbView = findViewById(R.id.thumbImage);
        // The cover layout is made visible only when the player is in state -1, 0 or 7 at init
        // time; other states keep whatever the base class set.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.setVisibility(View.VISIBLE);

        }

        mProgressBar.setEnabled(false);
    }


    /**
     * 例外改写一些逻辑
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();
        // In locked fullscreen every touch just toggles the controls and restarts their hide
        // timer, and is consumed.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == com.shuyu.gsyvideoplayer.R.id.fullscreen) {
            return false;
        }
        // Surface touches reach only the gesture detector, without the base class's sliding
        // handling, and are not consumed.
        if (id == com.shuyu.gsyvideoplayer.R.id.surface_container) {
            gestureDetector.onTouchEvent(event);
            return false;

        } else if (id == com.shuyu.gsyvideoplayer.R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    // falls through to ACTION_MOVE
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        // Walks every ancestor so that scrolling containers do not take over the
                        // gesture while the progress bar is being touched; ACTION_UP below
                        // releases the same chain.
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


    @Override
    public int getLayoutId() {

        return R.layout.layout_item_vidoe_cover;
    }

    String url;
    int loadType;
    Load loadTask;

    public void setCover(String url, int placeType) {
        this.url = url;
        this.loadType = placeType;
        // Cancelling the earlier task keeps a slow extraction for a previous URL from replacing
        // this cover, because a cancelled AsyncTask does not run onPostExecute.
        if (loadTask != null) {
            loadTask.cancel(false);
            loadTask = null;
        }
        // A positive placeType means the URL is an image loaded with that placeholder; zero or a
        // negative value treats the URL as a video and extracts a frame from it.
        if (placeType > 0) {
            ImageLoader.loadWithPlaceholder(getContext(), url, thumbView, placeType);
        } else {
            loadTask = new Load(thumbView);
            loadTask.execute(url);
        }

    }


    class Load extends AsyncTask<String, Object, Bitmap> {

        ImageView target;

        public Load(ImageView imageView) {
            this.target = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... source) {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The header map form of setDataSource accepts a network URL. Any failure, such as
                // an unreachable source, leaves the bitmap null.
                retriever.setDataSource(source[0], new HashMap<String, String>());
                // The time is in microseconds, so this asks for the frame nearest the first
                // microsecond of the video.
                bitmap = retriever.getFrameAtTime(1);
            } catch (Exception ex) {
            }
            // This runs whether or not extraction threw, because the catch swallows the exception.
            // release() declares IOException on newer platforms; a failed release changes nothing here.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmap(bitmap);
        }

        protected void showBitmap(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // A null result from a failed extraction leaves the current image untouched.
            if (bitmap != null) {
                target.setImageBitmap(bitmap);
            }

        }
    }
}
