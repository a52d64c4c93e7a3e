package com.smart.android.audiorec.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.AudioPlayManager;
import com.smart.android.audiorec.utils.IAudioPlayListener;

import java.util.Locale;

/**
 * Compact player for one audio file: a play/pause button and the length. A tap plays the file set
 * by setAudio, a second tap pauses, a third resumes (AudioPlayManager does the playing).
 */
public class AudioPlayView3 extends LinearLayout implements IAudioPlayListener {

    private ImageView playButton;
    private TextView timeText;
    private String path;
    private final AudioPlayManager playManager = new AudioPlayManager();

    public AudioPlayView3(Context context) {
        super(context);
        initView(context);
    }

    public AudioPlayView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioPlayView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.al_layout_audioplay_view_3, this, true);
        playButton = view.findViewById(R.id.ibplay);
        timeText = view.findViewById(R.id.tvalltime);
        playButton.setImageResource(AudioRecordManager.stateIcons[0]);
        playManager.setPlayListener(this);
        playButton.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(path)) {
                playManager.play(getContext(), path);
            }
        });
    }

    /**
     * Sets the file to play (a local path) and its length in milliseconds; a previous playback is
     * stopped.
     */
    public void setAudio(String path, long milliseconds) {
        stop();
        this.path = path;
        long seconds = milliseconds / 1000;
        timeText.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Same as {@link #setAudio(String, long)}.
     */
    public void setAudioSource(String path, long milliseconds) {
        setAudio(path, milliseconds);
    }

    public void pause() {
        playManager.pause();
    }

    public void stop() {
        playManager.stop();
        playButton.setImageResource(AudioRecordManager.stateIcons[0]);
    }

    /**
     * Frees the player; the view no longer plays afterwards.
     */
    public void release() {
        playManager.release();
        playButton.setImageResource(AudioRecordManager.stateIcons[0]);
    }

    @Override
    public void onPlayStart(String path) {
        playButton.setImageResource(AudioRecordManager.stateIcons[1]);
    }

    @Override
    public void onPlayPause(String path) {
        playButton.setImageResource(AudioRecordManager.stateIcons[0]);
    }

    @Override
    public void onPlayResume(String path) {
        playButton.setImageResource(AudioRecordManager.stateIcons[1]);
    }

    @Override
    public void onPlayComplete(String path) {
        playButton.setImageResource(AudioRecordManager.stateIcons[0]);
    }
}
