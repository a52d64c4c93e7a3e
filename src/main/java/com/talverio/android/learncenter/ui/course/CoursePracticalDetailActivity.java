/*
 * Shows one practical's details, loaded by the "id" intent extra through LCRemote, then fills the
 * screen from the result. The first matter URL goes to a top video player. Video materials fill a
 * list, and a first material ending in ".mp3" is played through a bound PlaybackService in the
 * audio bar. While audio plays, a main-thread handler loop moves the seek bar once a second. The
 * two media paths are kept apart: starting a video pauses the audio, and starting audio pauses any
 * video. onPause stops both, and onDestroy releases the videos and unbinds the service if it was
 * bound.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.VideoUtils;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Practical;
import com.talverio.android.learncenter.bean.VideoMaterial;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.player.IPlayback;
import com.talverio.android.learncenter.player.PlayMode;
import com.talverio.android.learncenter.player.PlaybackService;
import com.talverio.android.learncenter.player.Song;
import com.talverio.android.learncenter.wdiget.AudioLayout;
import com.talverio.android.learncenter.wdiget.CoverPlayer;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

/**
 * Implements IPlayback.Callback so the bound service reports song completion and play-state
 * changes back here; it registers itself once the service connects.
 */
public class CoursePracticalDetailActivity extends BaseActivity implements IPlayback.Callback {
    @BindView(R.id.fragment)
    CoverPlayer mPlayer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_feedback)
    TextView mTextView;
    @BindView(R.id.image_status)
    ImageView mStatus;
    @BindView(R.id.rl_reupload)
    RelativeLayout mRlReupload;
    @BindView(R.id.ll_feedback)
    View feedback;
    @BindView(R.id.player_audio)
    AudioLayout mAudioLayout;

    /**
     * Orientation helper for the top player, created only when the detail has at least one matter
     * URL. onConfigurationChanged passes it along while no list item is playing.
     */
    private OrientationUtils orientationUtils;
    /**
     * Orientation helper for the list item that is playing; each configuration change releases the
     * old one before making a new one, and onDestroy releases the last.
     */
    private OrientationUtils listOrientationUtils;
    /**
     * Both fields stay null until onServiceConnected runs. Every use outside the service callbacks
     * and progressRunnable checks for null first.
     */
    private PlaybackService playbackService;
    private IPlayback playback;
    /**
     * False until the first play tap: that tap calls playSong(song) to load the path, and later
     * taps call play() to resume.
     */
    private boolean songStarted;
    private PracticalVideoAdpater adapter;
    private LinearLayoutManager layoutManager;
    private ServiceConnection serviceConnection;
    private Practical practical;
    /**
     * Built only for a non-video practical whose first material URL ends in ".mp3"; it stays null
     * otherwise.
     */
    private Song song;

    /**
     * Created during field initialisation on the main thread, so progressRunnable runs there and
     * may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Reposts itself every 1000 ms only while audio plays and the computed progress stays within
     * 0..max. Example: position 60000 of duration 240000 on a bar of max 100 gives ratio 0.25 and
     * progress 25.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playback.isPlaying()) {
                int totalDuration = getSongDuration();
                int currentPosition = playback.getCurrentPosition();
                int maxProgress = mAudioLayout.getSeekBar().getMax();
                float progressRatio = ((float) currentPosition / (float) totalDuration);
                int newProgress = (int) (maxProgress * progressRatio);
                showCurrentTime(playback.getCurrentPosition());
                if (newProgress >= 0 && newProgress <= mAudioLayout.getSeekBar().getMax()) {
                    // The animated setProgress overload exists only from API 24, so older devices
                    // jump straight to the value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mAudioLayout.getSeekBar().setProgress(newProgress, true);
                    } else {
                        mAudioLayout.getSeekBar().setProgress(newProgress);
                    }
                    // The repost sits inside the range check, so an out-of-range value ends the
                    // loop until something posts it again.
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Creates the connection once, so bindService in loadPracticalDetail and unbindService in
     * onDestroy use the same object. onDestroy unbinds only when this has been called.
     */
    private ServiceConnection getServiceConnection() {

        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    playbackService = ((PlaybackService.LocalBinder) service).getService();
                    playback = playbackService;
                    // Only one song is ever handed to the service from this screen, so it is set
                    // to play a single song.
                    playback.setPlayMode(PlayMode.SINGLE);
                    playback.registerCallback(CoursePracticalDetailActivity.this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    playbackService = null;
                    playback.unregisterCallback(CoursePracticalDetailActivity.this);
                }
            };
        }
        return serviceConnection;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_practical_detail;
    }

    /**
     * Keeps the screen on, sets up the material list with a 20 px gap above each item, and wires
     * the seek bar and the play button of the audio bar.
     */
    @Override
    public void initView() {
        super.initView();
        getHostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        layoutManager = new LinearLayoutManager(getHostActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                outRect.set(0, 20, 0, 0);
            }
        });
        mAudioLayout.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the time label here; programmatic moves from progressRunnable
                // set the label themselves through showCurrentTime.
                if (fromUser) {
                    showSeekTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the once-a-second updates while the thumb is held, so they don't pull the
                // bar away from the finger.
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the released progress to milliseconds and seeks. The loop is restarted
                // only if audio is still playing.
                int progress = seekBar.getProgress();
                int pos = progressToPosition(progress);
                seekTo(pos);
                if (playback != null && playback.isPlaying()) {
                    // Removing before posting keeps a single copy of the loop queued.
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                }
            }
        });

        mAudioLayout.setOnPlayerClickListener(new AudioLayout.OnPlayerClickListener() {
            @Override
            public void onPlayStateChanged(View view, boolean play) {
                // play is true when the user asked to start. If the service is not bound yet, the
                // button is reset and nothing plays.
                if (play) {
                    if (playback == null) {
                        mAudioLayout.setPlaying(false);
                        return;
                    }
                    // Pauses any GSY video so video and audio don't play at the same time.
                    GSYVideoManager.onPause();
                    if (!songStarted) {
                        songStarted = true;
                        playback.playSong(song);
                    } else {
                        playback.play();
                    }
                    // If the service doesn't report playing yet, onPlayStateChanged(true) starts
                    // the loop later instead.
                    if (playback != null && playback.isPlaying()) {
                        handler.removeCallbacks(progressRunnable);
                        handler.post(progressRunnable);
                    }
                } else if (playback != null && playback.isPlaying()) {
                    playback.pause();
                }
            }
        });
    }

    /**
     * Starts the detail request, then adds a scroll listener that stops a list video once its row
     * scrolls out of view.
     */
    @Override
    public void initData() {
        super.initData();
        loadPracticalDetail();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItemPosition;
            int firstVisibleItemPosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // A negative play position means no list video is playing, so there is nothing to
                // check.
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                if (playPosition >= 0) {
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("-+-") &&
                            (playPosition < firstVisibleItemPosition || playPosition > lastVisibleItemPosition)) {
                        //是否旋转了或者全屏了
                        if (!GSYVideoManager.isFullState(CoursePracticalDetailActivity.this)) {
                            // Releasing all videos and rebinding every row resets the off-screen
                            // row to its idle state. Fullscreen play is left alone because its row
                            // being off-screen doesn't matter then.
                            GSYVideoManager.releaseAllVideos();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });
    }


    /**
     * Requests the practical by the "id" extra, which defaults to 0 when missing. On failure or a
     * null result nothing changes and practical stays null, so reupload shows a toast instead of
     * opening the upload screen.
     */
    private void loadPracticalDetail() {
        long id = getIntent().getLongExtra("id", 0);
        LCRemote.getRealiaVideoInfo(getHostActivity(), id, new INetCallBack<Practical>() {
            @Override
            public void onFinish(ResponseData data, Practical result) {
                if (data.isSuccess()) {
                    if (result == null) {
                        return;
                    }
                    practical = result;
                    //set title
                    setTitleText(result.getRealiaMatterName());
                    // Any status other than 100 shows the reupload row; 100 shows the feedback
                    // block and hides reupload.
                    if (result.getTeacherRealiaStatus() != 100) {
                        mRlReupload.setVisibility(View.VISIBLE);
                    } else {
                        feedback.setVisibility(View.VISIBLE);
                        mRlReupload.setVisibility(View.GONE);
                    }
                    //视频封面
                    if (result.getRealiaMatterUrls() != null && result.getRealiaMatterUrls().size() > 0) {
                        mPlayer.setVisibility(View.VISIBLE);
                        // Only the first matter URL is played. The cover image URL is that same
                        // URL with a fixed query suffix appended.
                        mPlayer.setUp(result.getRealiaMatterUrls().get(0), false, "");
                        mPlayer.setCover(result.getRealiaMatterUrls().get(0) + "?vframe/png/offset/5", R.drawable.image_default_train);
                        mPlayer.getTitleTextView().setVisibility(View.GONE);
                        mPlayer.getBackButton().setVisibility(View.GONE);
                        // Created here only, so orientationUtils stays null for a practical with
                        // no matter URLs.
                        orientationUtils = new OrientationUtils(CoursePracticalDetailActivity.this, mPlayer);
                        // Callbacks onStartPrepared, onClickStartIcon and onClickResume pause the audio and reset its button, so audio
                        // doesn't keep running alongside the video; the others are empty.
                        mPlayer.setVideoAllCallBack(new VideoAllCallBack() {
                            @Override
                            public void onStartPrepared(String url, Object... objects) {
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }
                            }

                            @Override
                            public void onPrepared(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStartIcon(String url, Object... objects) {
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }

                            }

                            @Override
                            public void onClickStartError(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStop(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStopFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onClickResume(String url, Object... objects) {
                                if (playback != null && playback.isPlaying()) {
                                    playback.pause();
                                    mAudioLayout.setPlaying(false);
                                }

                            }

                            @Override
                            public void onClickResumeFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onClickSeekbar(String url, Object... objects) {

                            }

                            @Override
                            public void onClickSeekbarFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onAutoComplete(String url, Object... objects) {

                            }

                            @Override
                            public void onEnterFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {

                            }

                            @Override
                            public void onQuitSmallWidget(String url, Object... objects) {

                            }

                            @Override
                            public void onEnterSmallWidget(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekVolume(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekPosition(String url, Object... objects) {

                            }

                            @Override
                            public void onTouchScreenSeekLight(String url, Object... objects) {

                            }

                            @Override
                            public void onPlayError(String url, Object... objects) {

                            }

                            @Override
                            public void onClickStartThumb(String url, Object... objects) {

                            }

                            @Override
                            public void onClickBlank(String url, Object... objects) {

                            }

                            @Override
                            public void onClickBlankFullscreen(String url, Object... objects) {

                            }
                        });
                        mPlayer.setShowFullAnimation(false);
                        mPlayer.setAutoFullWithSize(true);
                        // The fullscreen button opens window fullscreen; onBackPressed leaves it
                        // through backFromWindowFull.
                        mPlayer.getFullscreenButton().setOnClickListener(view -> {
                            mPlayer.startWindowFullscreen(CoursePracticalDetailActivity.this, true, true);
                        });
                    }
                    // The feedback text is hidden when empty instead of showing a blank line.
                    if (!TextUtils.isEmpty(result.getFeedBackDes())) {
                        mTextView.setText(result.getFeedBackDes());
                    } else {
                        mTextView.setVisibility(View.GONE);
                    }
                    List<VideoMaterial> materialVOS = result.getMaterialVOS();
                    if (materialVOS != null && materialVOS.size() > 0) {
                        // Video practicals list every material; otherwise only the first material
                        // is considered, and only for audio.
                        if (result.isVideo()) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            adapter = new PracticalVideoAdpater(result.getMaterialVOS());
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            VideoMaterial material = materialVOS.get(0);
                            // only mp3 materials are played in the audio layout
                            if (!TextUtils.isEmpty(material.getUrl()) && material.getUrl().endsWith(".mp3")) {

                                // Binding is asynchronous, so playback stays null until
                                // onServiceConnected. A play tap before then just resets the
                                // button.
                                Intent intent = new Intent(CoursePracticalDetailActivity.this, PlaybackService.class);
                                bindService(intent, getServiceConnection(), BIND_AUTO_CREATE);
                                mAudioLayout.setVisibility(View.VISIBLE);
                                song = new Song();
                                // VideoUtils.getDuration gives microseconds, so this stores
                                // milliseconds: 125400000 becomes 125400.
                                long micros = VideoUtils.getDuration(material.getUrl());
                                int millis = (int) (micros / 1000);
                                song.setDuration(millis);
                                mAudioLayout.getTotalDuration().setText(formatTime(millis));
                                // playSong uses this path the first time the user taps play.
                                song.setPath(material.getUrl());
                                mAudioLayout.getTotalDuration().setText(formatTime(song.getDuration()));
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * When a list video is playing, its player handles rotation with a fresh orientation helper.
     * Example: play position 2 uses adapter.getPlayers().get(2). Otherwise the top player handles
     * it with orientationUtils.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        int playPosition = GSYVideoManager.instance().getPlayPosition();
        if (playPosition >= 0) {
            GSYBaseVideoPlayer videoPlayer = (GSYBaseVideoPlayer) adapter.getPlayers().get(playPosition);
            if (listOrientationUtils != null) {
                listOrientationUtils.releaseListener();
            }
            listOrientationUtils = new OrientationUtils(this, videoPlayer);
            videoPlayer.onConfigurationChanged(this, newConfig,
                    listOrientationUtils, true, true);
        } else {
            mPlayer.onConfigurationChanged(this, newConfig,
                    orientationUtils, true, true);
        }
    }

    /**
     * Pauses video, stops the progress loop, and pauses audio, resetting its button so the screen
     * shows paused on return.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        handler.removeCallbacks(progressRunnable);
        if (playback != null && playback.isPlaying()) {
            playback.pause();
            mAudioLayout.setPlaying(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * Releases videos and the list orientation helper, pauses audio, and unbinds only if a
     * connection was ever created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (listOrientationUtils != null) {
            listOrientationUtils.releaseListener();
        }
        if (playback != null && playback.isPlaying()) {
            playback.pause();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

    }

    /**
     * When GSYVideoManager.backFromWindowFull(this) returns true, back is consumed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opens the upload screen with the loaded practical under "obj" and true under "bool"; it
     * needs the detail request to have succeeded first.
     */
    @OnClick(R.id.rl_reupload)
    void reupload() {
        if (practical == null) {
            showToast("网络错误，请稍后再试");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", practical);
        bundle.putBoolean("bool", true);
        openActivityWithExtras(PracticalVideoUploadActivity.class, bundle);
    }

    /**
     * Formats milliseconds as mm:ss with minutes taken modulo 60. Example: 125400 gives 125 s,
     * which is 2 min 5 s, so "02:05"; 3725000 also gives "02:05" because the hour is not shown.
     */
    public String formatTime(int time) {
        int second = time / 1000;
        int minute = second / 60;
        int hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Shows the time under the thumb while dragging, using the same progress-to-milliseconds
     * mapping as the seek.
     */
    private void showSeekTime(int progress) {
        int pos = progressToPosition(progress);
        mAudioLayout.getProgress().setText(formatTime(pos));
    }

    private void showCurrentTime(int progress) {
        mAudioLayout.getProgress().setText(formatTime(progress));
    }

    /**
     * Does nothing before the service is bound.
     */
    private void seekTo(int position) {
        if (playback != null) {
            playback.seekTo(position);
        }
    }

    /**
     * Maps seek-bar progress to a position in the song's duration unit (milliseconds): progress
     * 50 of max 100 with a duration of 240000 gives 120000.
     */
    private int progressToPosition(int progress) {
        float max = mAudioLayout.getSeekBar().getMax();
        float progressRatio = progress * 1.0f / max;
        return (int) (getSongDuration() * progressRatio);
    }

    /**
     * Gives 0 when no song is playing or playback is not bound yet, so progressToPosition then
     * also gives 0.
     */
    private int getSongDuration() {
        if (playback == null) return 0;
        Song song = playback.getCurrentSong();
        return song != null ? song.getDuration() : 0;
    }

    /**
     * Resets the bar and label to zero and seeks back to the start, then pauses. songStarted stays
     * true, so the next tap resumes with play() from the beginning.
     */
    @Override
    public void onSongComplete(Song item) {
        mAudioLayout.setPlaying(false);
        mAudioLayout.getPlay().setImageResource(R.drawable.image_audio_play);
        mAudioLayout.getSeekBar().setProgress(0);
        showSeekTime(0);
        seekTo(0);
        handler.removeCallbacks(progressRunnable);
        playback.pause();
    }

    /**
     * Swaps the play/stop icon and starts or stops the progress loop. This also covers a start
     * that the service reports only after the tap handler has returned.
     */
    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        mAudioLayout.getPlay().setImageResource(isPlaying ? R.drawable.image_audio_stop : R.drawable.image_audio_play);
        if (isPlaying) {
            handler.removeCallbacks(progressRunnable);
            handler.post(progressRunnable);
        } else {
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Left empty; this screen hands the service a single song.
     */
    @Override
    public void onPrevious(Song item) {

    }

    @Override
    public void onNext(Song item) {

    }
}
