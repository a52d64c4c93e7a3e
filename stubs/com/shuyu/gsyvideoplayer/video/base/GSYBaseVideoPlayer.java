// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer: a player view (surface area, thumb, start button,
// seek bar, times, title/back/full-screen buttons) over the shared engine of GSYVideoManager. It keeps
// the play state, runs the progress and control-hiding timers, handles taps and seek/volume/brightness
// drags, calls VideoAllCallBack/GSYVideoProgressListener, and opens/closes a full-screen copy of itself.
// No video frames are drawn: the engine is a stand-in without decoding.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.R;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Does in one FrameLayout what the library spreads over a chain of base classes (render view,
 * control view, video view), so hooks offered by those separate layers have no counterpart here.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * Declared only: nothing here enters this state, while the library's player enters it when the
     * engine reports buffering.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL_MS = 300;

    protected Context mContext;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /** -1 until setUp is called. */
    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle = "";
    /**
     * mCache and mCachePath are stored and copied to the full-screen copy but never read; the
     * library caches the stream while it plays when cacheWithPlay is true.
     */
    protected boolean mCache;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected long mSeekOnStart = -1;
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected int mDismissControlTime = 2500;

    protected boolean mIfCurrentIsFullscreen;
    /**
     * No lock button or setter here sets these, so the locked branch at the top of onTouch is
     * never taken; in the library, a lock button toggles the lock in full screen.
     */
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;
    protected boolean mHideKey = true;
    protected boolean mShowVKey;
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mTouchingProgressBar;
    /**
     * Only stored and copied here; in the library, true animates the switch to full screen.
     */
    protected boolean mShowFullAnimation = true;
    /**
     * Only stored and copied here; in the library, true lets a portrait-shaped video use a
     * portrait full screen.
     */
    protected boolean mAutoFullWithSize;
    protected boolean mActionBar;
    protected boolean mStatusBar;
    protected boolean mPauseByManager;

    protected float mDownX;
    protected float mDownY;
    protected float mBrightnessData = -1f;
    protected int mThreshold = 80;
    protected int mScreenWidth;
    protected int mGestureDownVolume;
    protected long mDownPosition;
    protected long mSeekTimePosition;

    protected View mStartButton;
    protected ViewGroup mSurfaceContainer;
    protected SeekBar mProgressBar;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;

    protected GestureDetector gestureDetector;
    protected AudioManager mAudioManager;

    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    /** For a full-screen copy: the player it was opened from. */
    protected GSYBaseVideoPlayer mSmallPlayer;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                updateProgress();
            }
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable dismissControlTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mSurfaceContainer = findViewById(R.id.surface_container);
        mProgressBar = findViewById(R.id.progress);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mBackButton = findViewById(R.id.back);
        mTitleTextView = findViewById(R.id.title);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        if (mBackButton != null && mBackButton.getDrawable() == null) {
            mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        }
        if (mFullscreenButton != null && mFullscreenButton.getDrawable() == null) {
            mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        }
        if (mStartButton != null) mStartButton.setOnClickListener(this);
        if (mThumbImageViewLayout != null) mThumbImageViewLayout.setOnClickListener(this);
        if (mSurfaceContainer != null) {
            mSurfaceContainer.setOnClickListener(this);
            mSurfaceContainer.setOnTouchListener(this);
        }
        if (mProgressBar != null) {
            mProgressBar.setMax(100);
            mProgressBar.setOnSeekBarChangeListener(this);
            mProgressBar.setOnTouchListener(this);
        }
        gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                clickStartIcon();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    onClickUiToggle();
                    callBack(mIfCurrentIsFullscreen ? "onClickBlankFullscreen" : "onClickBlank");
                }
                return true;
            }
        });
        updateStartImage();
    }

    // ---- set up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        if (mCurrentState == CURRENT_STATE_PLAYING && url != null && url.equals(mOriginUrl)) {
            return false;
        }
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mMapHeadData = mapHeadData == null ? new HashMap<String, String>() : mapHeadData;
        mTitle = title == null ? "" : title;
        if (mTitleTextView != null) mTitleTextView.setText(mTitle);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /**
     * Like setUp, for list rows: nothing is loaded before play starts.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        return setUp(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageView = view;
            mThumbImageViewLayout.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /**
     * Position of this player's playback in ms, also while it runs in this player's full-screen copy
     * (or, for the copy, in the player it came from); 0 when not playing or paused.
     */
    public int getCurrentPositionWhenPlaying() {
        GSYBaseVideoPlayer current = playingOwner();
        if (current != null && (current.mCurrentState == CURRENT_STATE_PLAYING
                || current.mCurrentState == CURRENT_STATE_PAUSE)) {
            return (int) GSYVideoManager.instance().getPlayer().getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        return playingOwner() != null ? (int) GSYVideoManager.instance().getPlayer().getDuration() : 0;
    }

    /** The attached player when it is this one or its full-screen/small counterpart, else null. */
    private GSYBaseVideoPlayer playingOwner() {
        GSYBaseVideoPlayer current = GSYVideoManager.instance().listener();
        return current != null && (current == this || isLinkedTo(current)) ? current : null;
    }

    public boolean isLinkedTo(GSYBaseVideoPlayer other) {
        return other != null && (mSmallPlayer == other || other.mSmallPlayer == this);
    }

    private boolean isAttached() {
        return GSYVideoManager.instance().listener() == this;
    }

    // ---- playback ----

    public void startPlayLogic() {
        callBack("onClickStartThumb");
        prepareVideo();
        startDismissControlViewTimer();
    }

    protected void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setListener(this);
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        callBack("onStartPrepared");
        manager.prepare(getContext(), mUrl, mMapHeadData);
    }

    /** Engine ready: start playing (from mSeekOnStart when set). */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) return;
        GSYVideoManager manager = GSYVideoManager.instance();
        if (mSeekOnStart > 0) {
            manager.getPlayer().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        manager.getPlayer().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        callBack("onPrepared");
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(getDuration()));
        }
        startProgressTimer();
    }

    /** Engine reached the end. */
    public void onAutoCompletion() {
        updateProgress();
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        cancelProgressTimer();
        callBack("onAutoComplete");
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        cancelProgressTimer();
        callBack("onPlayError");
    }

    /** Detached from the engine (another player started, or all were released). */
    public void onCompletion() {
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        mPauseByManager = false;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onVideoPause() {
        // A call during CURRENT_STATE_PREPAREING does nothing, so playback still starts once
        // prepared. The library's player remembers such a request and pauses right after
        // preparing.
        if (mCurrentState == CURRENT_STATE_PLAYING && isAttached()) {
            GSYVideoManager.instance().getPlayer().pause();
            mPauseByManager = true;
            setStateAndUi(CURRENT_STATE_PAUSE);
            cancelProgressTimer();
        }
    }

    public void onVideoResume() {
        // Resumes only a pause made by onVideoPause, so a pause from the start button stays in
        // place; the library's player resumes from any paused state here.
        if (mCurrentState == CURRENT_STATE_PAUSE && mPauseByManager && isAttached()) {
            mPauseByManager = false;
            GSYVideoManager.instance().getPlayer().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            startProgressTimer();
        }
    }

    protected void clickStartIcon() {
        if (mUrl == null || mUrl.isEmpty()) {
            callBack("onClickStartError");
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                GSYVideoManager.instance().getPlayer().pause();
                mPauseByManager = false;
                setStateAndUi(CURRENT_STATE_PAUSE);
                cancelProgressTimer();
                callBack(mIfCurrentIsFullscreen ? "onClickStopFullscreen" : "onClickStop");
                break;
            case CURRENT_STATE_PAUSE:
                callBack(mIfCurrentIsFullscreen ? "onClickResumeFullscreen" : "onClickResume");
                GSYVideoManager.instance().getPlayer().start();
                mPauseByManager = false;
                setStateAndUi(CURRENT_STATE_PLAYING);
                startProgressTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                callBack("onClickStartIcon");
                prepareVideo();
                break;
        }
    }

    protected void seekTo(long position) {
        if (isAttached()) {
            GSYVideoManager.instance().getPlayer().seekTo(position);
            updateProgress();
        }
    }

    // ---- UI state ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean idle = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                || state == CURRENT_STATE_AUTO_COMPLETE || state == -1;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(idle ? VISIBLE : INVISIBLE);
        }
        if (state == CURRENT_STATE_NORMAL) {
            if (mProgressBar != null) mProgressBar.setProgress(0);
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        }
        if (idle) {
            showAllWidget();
        }
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void showAllWidget() {
        setViewVisible(mTopContainer, VISIBLE);
        setViewVisible(mBottomContainer, VISIBLE);
        setViewVisible(mStartButton, VISIBLE);
    }

    protected void hideAllWidget() {
        setViewVisible(mTopContainer, INVISIBLE);
        setViewVisible(mBottomContainer, INVISIBLE);
        setViewVisible(mStartButton, INVISIBLE);
    }

    private static void setViewVisible(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void onClickUiToggle() {
        if (mBottomContainer != null && mBottomContainer.getVisibility() == VISIBLE) {
            cancelDismissControlViewTimer();
            hideAllWidget();
        } else {
            showAllWidget();
            startDismissControlViewTimer();
        }
    }

    protected void updateProgress() {
        if (!isAttached()) return;
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (mProgressBar != null && !mTouchingProgressBar) mProgressBar.setProgress(progress);
        if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        if (mGSYVideoProgressListener != null) {
            // Buffering is not tracked, so the buffered part is reported as 100 whenever the
            // duration is known; the library reports the engine's real buffer percent.
            mGSYVideoProgressListener.onProgress(progress, duration > 0 ? 100 : 0, position, duration);
        }
    }

    protected void startProgressTimer() {
        mHandler.removeCallbacks(progressTask);
        mHandler.postDelayed(progressTask, PROGRESS_INTERVAL_MS);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(progressTask);
    }

    protected void startDismissControlViewTimer() {
        mHandler.removeCallbacks(dismissControlTask);
        mHandler.postDelayed(dismissControlTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(dismissControlTask);
    }

    // ---- input ----

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            clickStartIcon();
        } else if (id == R.id.thumb) {
            if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE
                    && mCurrentState != CURRENT_STATE_PREPAREING) {
                startPlayLogic();
            }
        } else if (id == R.id.surface_container) {
            startDismissControlViewTimer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull) || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                        }
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    break;
                default:
                    break;
            }
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    // falls through
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                        p.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                        p.requestDisallowInterceptTouchEvent(false);
                    }
                    mBrightnessData = -1f;
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
        mDownPosition = getCurrentPositionWhenPlaying();
        mSeekTimePosition = mDownPosition;
        mGestureDownVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Chooses once per drag what it changes: position (sideways), brightness (left half) or volume. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int width = getWidth() > 0 ? getWidth() : mScreenWidth;
        if (absDeltaX >= mThreshold || absDeltaY >= mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {
                mChangePosition = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
            } else if (mDownX < width * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    /**
     * Volume and brightness change with no on-screen dialog; the library's player shows a dialog
     * for each of these gestures.
     */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = getWidth() > 0 ? getWidth() : mScreenWidth;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        if (mChangePosition) {
            int duration = getDuration();
            if (duration > 0) {
                // The seek target appears only in the current-time text; the library's player
                // passes it to a progress dialog instead.
                mSeekTimePosition = (long) (mDownPosition + deltaX * duration / width);
                mSeekTimePosition = Math.max(0, Math.min(mSeekTimePosition, duration));
                if (mCurrentTimeTextView != null) {
                    mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) mSeekTimePosition));
                }
            }
        } else if (mChangeVolume && mAudioManager != null) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int delta = (int) (-deltaY * 3 * max / height);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    Math.max(0, Math.min(max, mGestureDownVolume + delta)), 0);
        } else if (mBrightness) {
            Activity activity = CommonUtil.scanForActivity(getContext());
            if (activity != null) {
                Window window = activity.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                if (mBrightnessData < 0) {
                    mBrightnessData = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                }
                lp.screenBrightness = Math.max(0.01f, Math.min(1f, mBrightnessData - deltaY * 3 / height));
                window.setAttributes(lp);
            }
        }
    }

    protected void touchSurfaceUp() {
        if (mChangePosition) {
            seekTo(mSeekTimePosition);
            callBack("onTouchScreenSeekPosition");
        } else if (mBrightness) {
            callBack("onTouchScreenSeekLight");
        } else if (mChangeVolume) {
            callBack("onTouchScreenSeekVolume");
        }
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) ((long) getDuration() * progress / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        callBack(mIfCurrentIsFullscreen ? "onClickSeekbarFullscreen" : "onClickSeekbar");
        int duration = getDuration();
        if (duration > 0 && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            seekTo((long) duration * seekBar.getProgress() / 100);
        }
    }

    // ---- full screen ----

    /**
     * Opens a full-screen copy of this player over the activity's content; playback carries on in it.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) return null;
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(R.id.full_id);
        if (old != null) {
            content.removeView(old);
        }
        mActionBar = actionBar;
        mStatusBar = statusBar;
        CommonUtil.hideSupportActionBar(context, actionBar, statusBar);

        GSYBaseVideoPlayer full = newFullInstance(context);
        full.setId(R.id.full_id);
        full.setBackgroundColor(Color.BLACK);
        full.mIfCurrentIsFullscreen = true;
        full.mSmallPlayer = this;
        full.mActionBar = actionBar;
        full.mStatusBar = statusBar;
        copyStateTo(full);
        // The copy is added at once, with no transition animation and no size-based orientation,
        // whatever mShowFullAnimation and mAutoFullWithSize hold.
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        OnClickListener back = v -> full.backFromFull();
        if (full.mBackButton != null) {
            full.mBackButton.setVisibility(VISIBLE);
            full.mBackButton.setOnClickListener(back);
        }
        if (full.mFullscreenButton != null) full.mFullscreenButton.setOnClickListener(back);

        cancelProgressTimer();
        cancelDismissControlViewTimer();
        if (isAttached()) {
            GSYVideoManager.instance().switchListener(full);
        }
        full.setStateAndUi(mCurrentState);
        if (full.mCurrentState == CURRENT_STATE_PLAYING) {
            full.startProgressTimer();
        }
        full.updateProgress();
        full.startDismissControlViewTimer();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        }
        return full;
    }

    private GSYBaseVideoPlayer newFullInstance(Context context) {
        try {
            return getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            try {
                return getClass().getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException("cannot create full screen player " + getClass().getName(), e2);
            }
        }
    }

    protected void copyStateTo(GSYBaseVideoPlayer to) {
        to.mUrl = mUrl;
        to.mOriginUrl = mOriginUrl;
        to.mTitle = mTitle;
        to.mCache = mCache;
        to.mCachePath = mCachePath;
        to.mMapHeadData = mMapHeadData;
        to.mSeekOnStart = mSeekOnStart;
        to.mPlayTag = mPlayTag;
        to.mPlayPosition = mPlayPosition;
        to.mDismissControlTime = mDismissControlTime;
        to.mVideoAllCallBack = mVideoAllCallBack;
        to.mGSYVideoProgressListener = mGSYVideoProgressListener;
        to.mShowFullAnimation = mShowFullAnimation;
        to.mAutoFullWithSize = mAutoFullWithSize;
        to.mPauseByManager = mPauseByManager;
        to.mIsTouchWiget = mIsTouchWiget;
        to.mIsTouchWigetFull = mIsTouchWigetFull;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(mTitle);
        if (to.mProgressBar != null && mProgressBar != null) {
            to.mProgressBar.setEnabled(mProgressBar.isEnabled());
        }
        to.mCurrentState = mCurrentState;
    }

    /**
     * On a full-screen copy: closes it and hands playback back to the player it came from.
     */
    public void backFromFull() {
        ViewParent parent = getParent();
        cancelProgressTimer();
        cancelDismissControlViewTimer();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        CommonUtil.showSupportActionBar(getContext(), mActionBar, mStatusBar);
        GSYBaseVideoPlayer small = mSmallPlayer;
        if (small != null) {
            small.mSeekOnStart = mSeekOnStart;
            small.mPauseByManager = mPauseByManager;
            if (GSYVideoManager.instance().listener() == this) {
                GSYVideoManager.instance().switchListener(small);
            }
            small.setStateAndUi(mCurrentState);
            if (small.mCurrentState == CURRENT_STATE_PLAYING) {
                small.startProgressTimer();
            }
            small.updateProgress();
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /**
     * Landscape opens full screen; back in portrait, full screen closes.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!mIfCurrentIsFullscreen && !GSYVideoManager.isFullState(activity)) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (mIfCurrentIsFullscreen) {
                backFromFull();
            } else {
                GSYVideoManager.backFromWindowFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    // ---- callbacks ----

    private void callBack(String event) {
        VideoAllCallBack cb = mVideoAllCallBack;
        if (cb == null) return;
        String url = mOriginUrl;
        Object[] extra = {mTitle, this};
        switch (event) {
            case "onStartPrepared": cb.onStartPrepared(url, extra); break;
            case "onPrepared": cb.onPrepared(url, extra); break;
            case "onClickStartIcon": cb.onClickStartIcon(url, extra); break;
            case "onClickStartError": cb.onClickStartError(url, extra); break;
            case "onClickStop": cb.onClickStop(url, extra); break;
            case "onClickStopFullscreen": cb.onClickStopFullscreen(url, extra); break;
            case "onClickResume": cb.onClickResume(url, extra); break;
            case "onClickResumeFullscreen": cb.onClickResumeFullscreen(url, extra); break;
            case "onClickSeekbar": cb.onClickSeekbar(url, extra); break;
            case "onClickSeekbarFullscreen": cb.onClickSeekbarFullscreen(url, extra); break;
            case "onAutoComplete": cb.onAutoComplete(url, extra); break;
            case "onTouchScreenSeekVolume": cb.onTouchScreenSeekVolume(url, extra); break;
            case "onTouchScreenSeekPosition": cb.onTouchScreenSeekPosition(url, extra); break;
            case "onTouchScreenSeekLight": cb.onTouchScreenSeekLight(url, extra); break;
            case "onPlayError": cb.onPlayError(url, extra); break;
            case "onClickStartThumb": cb.onClickStartThumb(url, extra); break;
            case "onClickBlank": cb.onClickBlank(url, extra); break;
            case "onClickBlankFullscreen": cb.onClickBlankFullscreen(url, extra); break;
            default: break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelDismissControlViewTimer();
    }
}
