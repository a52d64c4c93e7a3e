/*
 * A compact audio control that inflates its own layout and exposes the duration text, play button,
 * seek bar and progress text through getters, so the caller drives playback and updates these
 * views. Taps on the play button flip a local playing flag and report the new value to an optional
 * listener.
 */
package com.talverio.android.learncenter.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talverio.android.learncenter.R;

public class AudioLayout extends LinearLayout implements View.OnClickListener {


    TextView totalDurationView;
    ImageView playButton;
    SeekBar seekBar;
    TextView progressView;

    /**
     * Only a local record of play state; setPlaying lets the caller resync it after playback stops
     * or starts on its own, so the next tap flips from the real state.
     */
    private boolean playing;

    public AudioLayout(Context context) {
        // Delegates so that both code and XML creation inflate the same layout.
        this(context, null);
    }

    public AudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this view as the root and attached, so the lookups in initViews find the
        // children on this layout.
        LayoutInflater.from(context).inflate(R.layout.learn_layout_item_practical_audio, this);
        initViews(context);


    }


    private void initViews(Context context) {
        totalDurationView = findViewById(R.id.tv_total_duration);

        playButton = findViewById(R.id.image_play);
        seekBar = findViewById(R.id.seek_bar);

        progressView = findViewById(R.id.tv_progress);
        playButton.setOnClickListener(this);
    }


    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    private OnPlayerClickListener playerClickListener;


    @Override
    public void onClick(View v) {
        // The flag flips before the callback, so the listener receives the state the tap asks for:
        // a tap while stopped reports true.
        playing = !playing;
        if (playerClickListener != null) {
            playerClickListener.onPlayStateChanged(v, playing);
        }

    }


    public TextView getTotalDuration() {
        return totalDurationView;
    }


    public ImageView getPlay() {
        return playButton;
    }


    public SeekBar getSeekBar() {
        return seekBar;
    }


    public TextView getProgress() {
        return progressView;
    }


    public interface OnPlayerClickListener {
        void onPlayStateChanged(View view, boolean isPlaying);
    }

    public void setOnPlayerClickListener(OnPlayerClickListener playerClickListener) {
        this.playerClickListener = playerClickListener;
    }
}
