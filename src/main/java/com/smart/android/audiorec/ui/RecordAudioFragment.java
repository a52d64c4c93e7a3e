/*
 * Runs one audio recording screen on top of the shared RecordManager instance. onViewCreated binds
 * the views and registers recorder listeners; record-button taps then move through states held in
 * recording and paused: idle starts a five-second countdown whose finish starts recording,
 * recording pauses, and paused resumes. The chronometer shows a seconds counter advanced by its
 * tick listener, FFT frames drive the wave view, and tapping Next stops the recorder, with any
 * file it reports passed to the listener given to setResultListener. onDestroy cancels the
 * countdown, stops the recorder and clears every listener it set.
 */
package com.smart.android.audiorec.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.RecordMResultListener;
import com.smart.android.audiorec.widget.AudioLineView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.Logger;

import java.io.File;
import java.util.Timer;

/**
 * 录音
 */
public class RecordAudioFragment extends Fragment  {

    private String TAG = "RecordAudioFragment";

    private Button recordButton; // 录音按钮
    private TextView timerCover; // 录音计时时占位用

    private Chronometer chronometer;
    private TextView indexText;
    private TextView nextView;
    private AudioLineView audioLineView;

    private RecordMResultListener resultListener; // 结果接口

    private boolean recording = false; // 录音中
    private boolean paused = false; // 暂停录音
    private int seconds = 0; // 开始计时的秒数
    private Timer timer;
    private CountDownTimer countDownTimer;

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static RecordAudioFragment newInstance() {
        Bundle args = new Bundle();
        RecordAudioFragment fragment = new RecordAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.al_fragment_recordaudio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first so audioLineView is bound before the FFT listener that writes to it
        // is registered.
        initViews(view);
        initRecordManager();
    }

    /**
     * Binds the views and routes back, record and Next taps to the one clickListener; Next starts
     * disabled so the recorder cannot be stopped before the countdown has started it.
     */
    private void initViews(View view) {
        chronometer = (Chronometer) view.findViewById(R.id.timer);
        nextView = (TextView) view.findViewById(R.id.tv_al_next);
        timerCover = (TextView) view.findViewById(R.id.timer_cover);
        recordButton = (Button) view.findViewById(R.id.btRecord);
        indexText = (TextView) view.findViewById(R.id.tvindex);
        audioLineView = (AudioLineView) view.findViewById(R.id.audioLineView);
        // 设置下一步按钮不可用
        nextView.setEnabled(false);

        view.findViewById(R.id.iv_al_back).setOnClickListener(clickListener);
        recordButton.setOnClickListener(clickListener);
        nextView.setOnClickListener(clickListener);
        // 设置音波曲线的形状
        audioLineView.setStyle(AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP, AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP);

    }


    /**
     * Each tick adds one to seconds and overwrites the chronometer's text with formatTime of that
     * count, so the shown time comes from seconds rather than the base; the first tick also hides
     * timerCover.
     */
    public void startTimer() {
        chronometer.setBase(0);
        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                seconds++;
                chronometer.setText(formatTime(seconds, true));
                timerCover.setVisibility(View.GONE);

            }
        });
        chronometer.start();
    }

    /**
     * Stops the ticks and takes one off seconds, so a later startTimer carries on counting from
     * that value.
     */
    public void stopTimer() {
        chronometer.stop();
        seconds--;
    }

    /**
     * 开始录音倒计时
     */
    private void startCountdown() {
        // A visible indexText means a countdown is already running, so a second tap during it is
        // ignored.
        if (indexText.getVisibility() == View.VISIBLE) {
            return;
        }
        // 倒计时 5 秒
        indexText.setVisibility(View.VISIBLE);
        // Runs 5000 ms with a tick every 1000 ms; integer division shows whole seconds left, e.g.
        // 3999 ms shows 3.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                indexText.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                indexText.setVisibility(View.GONE);
                // On finish the button shows the stop image, Next becomes usable, and only here
                // does the recorder actually start.
                recordButton.setBackgroundResource(R.drawable.ic_recordaudio_stop);
                // 开始录音
                recording = true;
                startTimer();
                nextView.setTextColor(Color.parseColor("#ffffff"));
                nextView.setEnabled(true);
                RecordManager.getInstance().start();
            }
        }.start();
    }

    private void initRecordManager() {
        // Uses the host activity's Application, so this must run while the fragment is attached,
        // as it is in onViewCreated.
        RecordManager.getInstance().init(getActivity().getApplication(), false);
        // 设置录音格式
        RecordManager.getInstance().changeFormat(AudioRecordManager.audioFormat);

        // 状态监听
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(final RecordHelper.RecordState state) {
                Logger.i(TAG, "onStateChange %s" + state.name());
            }

            @Override
            public void onError(String error) {
                Logger.i(TAG, "onError %s" + error);
            }
        });

        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int i) {
            }
        });

        RecordManager.getInstance().setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] bytes) {
                // Each FFT frame from the recorder is handed straight to the wave view for
                // drawing.
                audioLineView.setWaveData(bytes);
            }
        });

        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(final File result) {
                // 回传录音结果
                if(resultListener != null) {
                    resultListener.onResult(result);
                }
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown first keeps its onFinish from calling RecordManager.start after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        recording = false;
        paused = false;
        // The result listener is cleared before stop() is called, so a result delivered during that
        // call does not reach this fragment.
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().stop();

        stopTimer();
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        resultListener = null;

        // The recorder is a shared instance, so each listener is set back to null to stop it
        // calling into this fragment's views.
        RecordManager.getInstance().setRecordFftDataListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
    }

    /**
     * Splits a second count into zero-padded parts; e.g. 3725 gives hour 1, min 125/60 = 2, second
     * 125%60 = 5, so "01:02:05" with isHour or "02:05" without. Hours above 99 print all their
     * digits.
     */
    private String formatTime(int seconds, boolean isHour) {
        int hour = seconds / 3600;
        String hourString = hour > 9 ? hour + "" : "0" + hour;
        int min = (seconds % 3600) / 60;
        String minString = min > 9 ? min + "" : "0" + min;
        int second = (seconds % 3600) % 60;
        String secondString = second > 9 ? second + "" : "0" + second;
        return (isHour ? hourString + ":" : "") + minString + ":" + secondString;
    }

    /**
     * Dispatches on view id: back finishes the host activity, Next stops the recorder and returns
     * both flags to idle, and the record button pauses, resumes or starts the countdown according
     * to recording and paused.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_al_back) {
                getActivity().finish();
            } else if(v.getId() == R.id.tv_al_next) {
                // With both flags false afterwards, the next record tap starts a fresh countdown
                // rather than resuming.
                RecordManager.getInstance().stop();
                paused = false;
                recording = false;
                stopTimer();
            } else if(v.getId() == R.id.btRecord) {
                if(recording) {
                    // 暂停录音
                    RecordManager.getInstance().pause();
                    recordButton.setBackgroundResource(R.drawable.ic_recordaudio_start);
                    paused = true;
                    recording = false;
                    stopTimer();
                } else {
                    // Resuming skips the countdown and restarts the chronometer straight away.
                    if(paused) {
                        // 继续录音
                        RecordManager.getInstance().resume();
                        recordButton.setBackgroundResource(R.drawable.ic_recordaudio_stop);
                        recording = true;
                        startTimer();
                    } else {
                        // 开始录音
                        startCountdown();
                    }
                }
            }
        }
    };

    /**
     * onDestroy() sets this back to null, so it must be set again for any later result.
     */
    public void setResultListener(RecordMResultListener listener) {
        // A null listener is allowed; results then go nowhere because the result callback checks
        // for null.
        resultListener = listener;
    }

}
