/*
 * Hosts a record-to-file screen. Tapping the mic hides it, shows the recording layout and starts
 * the shared RecordManager, and the finish button stops it. RecordManager state callbacks keep the
 * recording and paused flags and start or stop a one-second Timer. The Timer's ticks are posted to
 * timerHandler, which shows the elapsed time and stops recording past maxSeconds. FFT callbacks
 * feed the waveform view, and the result callback reports the file and its whole-second duration
 * before resetting the view. Subclasses supply the save directory and must enable recording.
 */
package com.smart.android.audiorec.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.audiorec.R;
import com.smart.android.audiorec.utils.AudioFileUtil;
import com.smart.android.audiorec.utils.RecordTimeResultListener;
import com.smart.android.audiorec.widget.AudioLineView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RecordAudioFragment2 extends Fragment {

    private Timer timer;
    private AudioLineView alView;
    private ImageView ivMic;
    private Button btnFinish;
    private LinearLayout llRecord;
    private TextView tvTime;
    private RecordTimeResultListener recordTimeResultListener;
    /**
     * Starts false, so every click only reaches onRecordUnavailable until a subclass calls
     * setRecordEnabled(true).
     */
    boolean recordEnabled = false;
    private boolean recording = false;
    private boolean paused = false;
    /**
     * Counter read by the tick handler; after each tick it is one ahead of the displayed value,
     * which stopTimer undoes.
     */
    private int elapsedSeconds = 0;
    private int maxSeconds = 180;

    protected void setMicImageResource(int resId) {
        if (ivMic != null) ivMic.setImageResource(resId);
    }

    protected void setFinishButtonBackground(int resId) {
        if (btnFinish != null) btnFinish.setBackgroundResource(resId);
    }

    protected void setFinishButtonTextColor(int color) {
        if (btnFinish != null) btnFinish.setTextColor(color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.al_fragment_recordaudio2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the manager is configured because the registered listeners, such
        // as the FFT one, write to alView.
        initViews(view);
        initRecordManager();
    }

    protected void initViews(View view) {
        ivMic = view.findViewById(R.id.ivmic);
        btnFinish = view.findViewById(R.id.btnfinish);
        llRecord = view.findViewById(R.id.llrecord);
        alView = view.findViewById(R.id.alview);
        tvTime = view.findViewById(R.id.tvtime);
        ivMic.setOnClickListener(clickListener);
        btnFinish.setOnClickListener(clickListener);
        alView.setShowStyle(AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP, AudioLineView.ShowStyle.STYLE_HOLLOW_LUMP);
    }

    /**
     * Runs RecordManager.getInstance().pause() only while a recording is in progress.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (recording) RecordManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        // Runs RecordManager.getInstance().resume() only when a recording is in progress and paused.
        super.onResume();
        // paused becomes true only in the state listener on PAUSE, so resume is sent only to a
        // recording the manager reported as paused.
        if (recording && paused) RecordManager.getInstance().resume();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The check covers both buttons, so a disabled fragment can neither start nor stop a
            // recording.
            if (!recordEnabled) {
                onRecordUnavailable();
                return;
            }
            if (v.getId() == R.id.ivmic) {
                startRecordingView();
            } else if (v.getId() == R.id.btnfinish) {
                // Flags and timer are cleared here as well as in the STOP callback, so the display
                // stops counting at once.
                if (recording) {
                    RecordManager.getInstance().stop();
                    paused = false;
                    recording = false;
                    stopTimer();
                }
            }
        }
    };

    protected void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    protected void onRecordUnavailable() {

    }

    /**
     * Shows the mic again and zeroes the time; the manager is stopped only if a recording is still
     * running.
     */
    public void resetRecordView() {
        ivMic.setVisibility(View.VISIBLE);
        llRecord.setVisibility(View.GONE);
        tvTime.setText("00:00");
        elapsedSeconds = 0;
        if (recording) RecordManager.getInstance().stop();
    }

    private void startRecordingView() {
        // A hidden mic means this view already started a recording, so repeat taps do not call
        // start() again.
        if (ivMic.getVisibility() == View.GONE) return;
        ivMic.setVisibility(View.GONE);
        llRecord.setVisibility(View.VISIBLE);
        RecordManager.getInstance().start(); // 开始录音
    }

    public void startTimer() {
        // Only one timer runs at a time; RECORDING after a resume calls this again and must not
        // add a second tick source.
        if (timer != null) return;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer thread. Ticks are posted to the handler so the
                // TextView is updated on the handler's thread, and onDestroy() nulls the handler so late
                // ticks are dropped.
                Handler handler = timerHandler;
                if (handler != null) {
                    Message message = Message.obtain(handler, 1);
                    handler.sendMessage(message);
                }
            }
        }, 0, 1000);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Each tick displays the counter and then increments it. After ticks showing 0, 1 and 2
        // the counter is 3, and stepping back to 2 matches the shown time. The clamp keeps a stop
        // before any tick at 0.
        if (--elapsedSeconds < 0) elapsedSeconds = 0;
    }

    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    tvTime.setText(formatTime(elapsedSeconds, false));
                    elapsedSeconds++;
                    // The display reads 03:00 on the tick where the counter is 180; that tick
                    // bumps it to 181, and 181 > 180 stops the recording.
                    if (elapsedSeconds > maxSeconds && recording) {
                        RecordManager.getInstance().stop();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void initRecordManager() {
        // Passes the Application context, since the manager is a process-wide singleton that
        // outlives this fragment.
        RecordManager.getInstance().init(getActivity().getApplication(), false);
        RecordManager.getInstance().changeFormat(AudioRecordManager.audioFormat);
        // The directory is changed only for a non-empty path; otherwise the manager keeps its
        // current one.
        if (!TextUtils.isEmpty(getSavePath())) RecordManager.getInstance().changeRecordDir(getSavePath());
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                // 录音状态
                Log.e("state", state + "");
                // IDLE clears the flags without touching the timer. PAUSE keeps recording true so
                // onResume can resume. RECORDING covers both start and resume and (re)starts the
                // timer.
                if (state == RecordHelper.RecordState.IDLE) recording = paused = false;
                else if (state == RecordHelper.RecordState.RECORDING) {
                    recording = true;
                    paused = false;
                    startTimer();
                } else if (state == RecordHelper.RecordState.PAUSE) {
                    paused = true;
                    stopTimer();
                } else if (state == RecordHelper.RecordState.STOP) {
                    recording = paused = false;
                    stopTimer();
                } else if (state == RecordHelper.RecordState.FINISH) {
                }
            }

            @Override
            public void onError(String error) {
                // 错误信息
            }
        });

        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int volume) {
                // 声音大小
            }
        });

        RecordManager.getInstance().setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] FFTBytes) {

                alView.setWaveData(FFTBytes);
            }
        });

        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // 录音结果
                if (recordTimeResultListener != null && result.exists()) {
                    // Duration is truncated to whole seconds before converting back, so 4750 ms
                    // reports 4000. If there is no listener or no file, both the report and the
                    // view reset are skipped.
                    long milliseconds = AudioFileUtil.getAudioDuration(result.getPath(), false);
                    int seconds = (int) (milliseconds / 1000);
                    recordTimeResultListener.onResult(result, seconds * 1000);
                    resetRecordView();
                }
            }
        });
    }

    protected abstract String getSavePath();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is emptied and nulled so pending or late ticks do nothing. Every listener is
        // detached from the singleton so it keeps no reference to this fragment.
        recording = paused = false;
        RecordManager.getInstance().stop();
        stopTimer();
        timerHandler.removeMessages(1);
        timerHandler.removeCallbacksAndMessages(null);
        timerHandler = null;
        recordTimeResultListener = null;
        RecordManager.getInstance().setRecordFftDataListener(null);
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
    }

    /**
     * mm:ss 时间格式化
     */
    private String formatTime(int duration, boolean isHour) {
        // The modulo drops hours, and minutes and seconds are zero-padded to two digits: 185 gives
        // 03:05, 3725 gives 02:05, and zero or a negative value gives 00:00.
        if (duration <= 0) {
            return "00:00";
        }
        int temp = duration % 3600;
        int minute = temp / 60;
        String minStr = minute > 9 ? (minute + "") : ("0" + minute);
        int second = temp % 60;
        String secondStr = second > 9 ? (second + "") : ("0" + second);
        return minStr + ":" + secondStr;
    }

    public void setRecordTimeResultListener(RecordTimeResultListener listener2) {
        recordTimeResultListener = listener2;
    }

}
