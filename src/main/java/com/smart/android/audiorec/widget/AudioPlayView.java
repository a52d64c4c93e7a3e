/*
 * Audio player widget that inflates one of two layouts and drives a single MediaPlayer from its
 * play button. The first click on an existing file calls startPlaying, which prepares
 * asynchronously and starts a 50 ms Timer; onPrepared starts playback and sizes the seek bar.
 * Later clicks pause or resume, and the timer's messages let progressHandler move the bar and time
 * text on the handler's thread. Completion or reset() runs resetPlayback, so the next click
 * prepares again, while releasePlayer frees the player for good, after which clicks do nothing.
 */
package com.smart.android.audiorec.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.AudioFileUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayView extends LinearLayout {
    //播放控件
    private TextView playTimeText, totalTimeText;
    private SeekBar progressBar;
    private ImageView playButton;
    private MediaPlayer mediaPlayer;
    private int playIconRes = R.drawable.al_image_audio_play, stopIconRes = R.drawable.al_image_audio_stop;
    private int progressColor, thumbRes;
    private String dataPath;
    private boolean prepared = false;//播放器准备状态
    private Timer progressTimer;//播放进度定时器
    private int startPosition;//开始播放的位置
    private boolean paused = false;//播放暂停状态
    /**
     * Set while the seek bar is being dragged; progressHandler skips updates while it is true so
     * the timer does not fight the drag.
     */
    private boolean seeking;
    /**
     * True from prepareAsync until onPrepared; the click handler checks it so repeated taps during
     * preparation do not call startPlaying again.
     */
    private boolean preparing = false;

    public AudioPlayView(Context context) {
        super(context);
        initView(context, null);
    }

    public AudioPlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        int showMode = 2;//布局样式，1 使用 al_layout_audioplay_view，其他使用 al_layout_audioplay_view_2
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AudioPlayView);
            showMode = typedArray.getInt(R.styleable.AudioPlayView_ap_showMode, 2);
            playIconRes = typedArray.getResourceId(R.styleable.AudioPlayView_ap_btnbg_play, R.drawable.al_image_audio_play);
            stopIconRes = typedArray.getResourceId(R.styleable.AudioPlayView_ap_btnbg__stop, R.drawable.al_image_audio_stop);
            progressColor = typedArray.getResourceId(R.styleable.AudioPlayView_ap_sb_progressDrawable, 0);
            thumbRes = typedArray.getResourceId(R.styleable.AudioPlayView_ap_sb_thumb, 0);
            typedArray.recycle();
        }
        int layout = showMode == 1 ? R.layout.al_layout_audioplay_view : R.layout.al_layout_audioplay_view_2;
        View view = LayoutInflater.from(context).inflate(layout, this, true);
        playButton = (ImageView) view.findViewById(R.id.ibplay);
        progressBar = (SeekBar) view.findViewById(R.id.pb);
        playTimeText = (TextView) view.findViewById(R.id.tvplaytime);
        totalTimeText = (TextView) view.findViewById(R.id.tvalltime);
        playButton.setImageResource(playIconRes);

        // Resource IDs default to 0 when the attribute is absent, so a positive value means one
        // was given.
        if (progressColor > 0) {
            progressBar.getProgressDrawable().setColorFilter(getResources().getColor(progressColor), PorterDuff.Mode.SRC_ATOP);
        }
        if (thumbRes > 0) {
            Drawable thumb = getResources().getDrawable(thumbRes);
            progressBar.setThumb(thumb);
            progressBar.setPadding(thumb.getIntrinsicWidth() / 2, 0, 0, 0);
        }
        // Consuming every touch keeps the seek bar from reacting to the finger, so its position
        // changes only through setProgress calls.
        progressBar.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mediaPlayer = new MediaPlayer();
        progressBar.setOnSeekBarChangeListener(new MySeekBar());
        playButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: a released player, an unset path, then a missing file,
                // which alone shows a toast.
                if (mediaPlayer == null) {
                    return;
                }
                if (TextUtils.isEmpty(dataPath)) {
                    return;
                }
                File file = new File(dataPath);
                if (!file.exists()) {
                    Toast.makeText(getContext(), "文件不存在", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Not yet prepared means a fresh start unless a preparation is already under way.
                // Once prepared, a click pauses a running player and otherwise resumes it,
                // swapping the icon each time.
                if (!prepared) {
                    if (!preparing) startPlaying(dataPath);
                } else {
                    if (mediaPlayer.isPlaying() && !paused) {
                        mediaPlayer.pause();
                        paused = true;
                        if (playButton != null) {
                            playButton.setImageResource(playIconRes);
                        }
                    } else {
                        mediaPlayer.start();
                        paused = false;
                        if (playButton != null) {
                            playButton.setImageResource(stopIconRes);
                        }

                    }
                }
            }
        });
    }

    private void startPlaying(String dataPath) {
        if (TextUtils.isEmpty(dataPath)) {
            return;
        }
        if (mediaPlayer == null) {
            return;
        }
        File file = new File(dataPath);
        if (!file.exists()) {
            Toast.makeText(getContext(), "文件获取出错", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            //设置音频流类型为音乐流
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepareAsync returns at once; the player is only usable in onPrepared, which is
            // where start and seekTo happen.
            mediaPlayer.prepareAsync();
            preparing = true;
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // startPosition is only ever set to 0 in this class, so playback begins at the
                    // start.
                    mp.seekTo(startPosition);
                    // Duration is in milliseconds, like getCurrentPosition, so seek bar progress
                    // is a position in milliseconds.
                    progressBar.setMax(mediaPlayer.getDuration());
                    preparing = false;
                    prepared = true;
                    playButton.setImageResource(stopIconRes);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    //播放完毕
                    resetPlayback(mp);
                }
            });
            //设置播放进度条
            progressTimer = new Timer();
            // Ticks every 50 ms from time 0 on the timer thread. It only posts message 1, because
            // the seek bar and text are updated from the handler's thread.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    progressHandler.sendMessage(msg);
                }
            }, 0, 50);
        } catch (Exception e) {
            // Exceptions from setting the source, preparing or scheduling are reported only by a
            // toast and the stack trace.
            Toast.makeText(getContext(), "播放音频出错", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 重置播放状态
     * @param mp MediaPlayer
     */
    private void resetPlayback(MediaPlayer mp) {
        prepared = false;
        preparing = false;
        paused = false;
        startPosition = 0;
        // The timer is cancelled first so no further progress ticks arrive; purge drops its
        // cancelled tasks from the queue.
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mp != null) {
            mp.seekTo(startPosition);
            // stop followed by reset returns the MediaPlayer to its idle state, which
            // setDataSource needs on the next startPlaying.
            mp.stop();
            mp.reset();
        }
        if (progressBar != null) {
            progressBar.setProgress(startPosition);
        }
        if (playButton != null) {
            playButton.setImageResource(playIconRes);
        }
        playTimeText.setText("00:00");
    }

    /**
     * 重置状态
     */
    public void reset() {
        if (mediaPlayer != null) {
            resetPlayback(mediaPlayer);
        }
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
        // The returned duration is divided by 1000, so it is taken as milliseconds and shown as
        // whole seconds.
        long duration = AudioFileUtil.getAudioDuration(dataPath, false);
        if (totalTimeText != null) {
            totalTimeText.setText(formatTime(duration / 1000));
        }
    }

    public void setAudioAllTime(long audioAllTime) {
        if (totalTimeText != null) {
            totalTimeText.setText(formatTime(audioAllTime / 1000));
        }
    }

    /**
     * Does nothing unless the player is running and not already paused. prepared stays true, so
     * the next click resumes instead of preparing again.
     */
    public void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !paused) {
            mediaPlayer.pause();
            paused = true;
            if (playButton != null) {
                playButton.setImageResource(playIconRes);
            }
        }
    }

    /**
     * 释放播放器和取消计时器
     */
    public void releasePlayer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;

        // Once mediaPlayer is null every entry point returns early, and only initView creates one,
        // so this view cannot play again.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Formats whole seconds, adding an hour field only from 3600 up: 65 gives 01:05 and 3725 gives
     * 01:02:05.
     */
    private String formatTime(long time) {
        String min, sec, hour;
        hour = "";
        if (time / 3600 >= 1) {
            long hh = time / 3600;
            if (hh > 9) {
                hour = hh + "";
            } else {
                hour = "0" + hh;
            }
        }
        min = ((time % 3600) / 60) > 9 ? ((time % 3600) / 60) + "" : "0" + ((time % 3600) / 60);
        sec = (time % 3600 % 60) > 9 ? (time % 3600 % 60) + "" : "0" + (time % 3600 % 60);
        return (TextUtils.isEmpty(hour) ? "" : hour + ":") + min + ":" + sec;
    }

    /**
     * 播放进度刷新
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Updates only on timer ticks while no drag is in progress and the player is actually
            // running unpaused.
            if (msg.what == 1 && !seeking) {
                if (mediaPlayer != null && mediaPlayer.isPlaying() && !paused) {
                    progressBar.setProgress(mediaPlayer.getCurrentPosition());
                    playTimeText.setText(formatTime(mediaPlayer.getCurrentPosition() / 1000));
                }
            }
            super.handleMessage(msg);
        }
    };

    private class MySeekBar implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //拖动结束
            seeking = false;
            // Progress passes straight to seekTo because the bar's max was set to the duration in
            // milliseconds.
            mediaPlayer.seekTo(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //拖动开始
            seeking = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            //拖动中

        }
    }
}
