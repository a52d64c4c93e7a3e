/*
 * Records audio through the shared RecordManager singleton while drawing a live volume bar chart
 * and an elapsed-seconds counter. The first tap on the record button runs a five-second countdown
 * and then starts recording. Later taps switch between pause and resume, and the toolbar's submit
 * action stops the recording. Sound-size callbacks append throttled entries to the scores list,
 * which the horizontal adapter draws as pairs of bars with a time label on every fifth item. When
 * the recorder hands back its file, the path goes to the caller under the "str" extra and the
 * activity finishes; onDestroy detaches the three recorder listeners and stops the recorder and
 * timers.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.smart.android.audiorec.AudioRecordManager;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;
import com.talverio.android.learncenter.R;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

/**
 * 支持点暂停
 */
@Deprecated
public class RecordAudioActivity extends BaseActivity {
    /**
     * Shows the countdown digits during the five-second lead-in and is hidden again when the
     * countdown finishes.
     */
    @BindView(R.id.tvindex)
    TextView tvindex;

    @BindView(R.id.klistview)
    RecyclerView klistview;
    /**
     * Horizontal list of volume bars, fed by the scores list through Aadapter.
     */
    @BindView(R.id.alistview)
    RecyclerView alistview;

    /**
     * The same list instance is held by the adapter, so each add here must be followed by a
     * notifyItemInserted call or the RecyclerView goes out of sync.
     */
    private ArrayList<ScoreModel> scores;
    private Aadapter adapter;

    @BindView(R.id.btRecord)
    Button btRecord;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvSoundSize)
    TextView tvSoundSize;
    private ImmersionBar immersionBar2;

    /**
     * Together with paused this gives three states that onViewClicked branches on: idle (both
     * false), recording, and paused.
     */
    private boolean recording;//是否开始录音
    private boolean paused;//是否暂停

    /**
     * Time in milliseconds of the last appended bar; it starts at 0, so the first sound-size
     * callback always appends.
     */
    long lastSoundTime;

    private Timer scoreTimer;
    private CountDownTimer countDownTimer;

    @BindView(R.id.timer)
    Chronometer mTimer;
    private boolean stopped;
    /**
     * Elapsed whole seconds shown by the chronometer; startTimer does not reset it, so after a
     * pause the count continues from where it stopped.
     */
    private int seconds = 0;
    /**
     * Placeholder over the chronometer, hidden on the first tick.
     */
    @BindView(R.id.timer_cover)
    TextView timer_cover;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio;
    }

    @Override
    public void initView() {
        super.initView();

        // Gives the status bar the same colour as the toolbar set further down.
        immersionBar2 = ImmersionBar.with(this);
        immersionBar2.fitsSystemWindows(true);
        immersionBar2.statusBarColor(R.color.color_33);
        immersionBar2.init();

        setTitleText("录音");
        getTitleView().setTextColor(getResources().getColor(R.color.white));

        // Submit stays disabled until the countdown has finished and the recorder has actually
        // started.
        setNextEnabled(false);
        setNextText("提交");
        setNavigationIconRes(R.drawable.back_circle);
        setNextTextColor(R.color.color_99);
        // Stopping ends the recording; the result listener registered in initRecordManager then
        // returns the file and closes the screen.
        setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordManager.getInstance().stop();
                paused = false;
                recording = false;
                stopTimer();
            }
        });

        setToolbarBackgroundColor(getResources().getColor(R.color.color_33));

        // Configures the recorder before any start call. Its callbacks use scores and adapter,
        // which are created below; that works because recording only begins after the countdown.
        initRecordManager();
        scores = new ArrayList<ScoreModel>();
        // Ten zero entries draw a flat baseline of 6 dp bars, so the chart is never empty before
        // sound arrives.
        for (int i = 0; i < 10; i++) {
            scores.add(new ScoreModel(0, 0));
        }

        adapter = new Aadapter(scores);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        alistview.setLayoutManager(layoutManager);
        alistview.setAdapter(adapter);
        // Scrolls to the tenth padding entry so the view starts at the right-hand end, where new
        // bars appear.
        alistview.scrollToPosition(scores.size() - 1);
    }

    private void initRecordManager() {
        RecordManager.getInstance().init(getApplication(), false);
        // 可随意配置你需要的设置
        RecordManager.getInstance().changeFormat(AudioRecordManager.audioFormat);
        // Recorded files are written to the "audio" directory supplied by FileUtils.
        RecordManager.getInstance().changeRecordDir(FileUtils.getDirPath("audio"));
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                Logger.log("onStateChange %s" + state.name());
            }

            @Override
            public void onError(String error) {
                Logger.log("onError %s" + error);
            }
        });

        RecordManager.getInstance().setRecordSoundSizeListener(new RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int soundSize) {
                Logger.verbose(String.format(Locale.getDefault(), "声音大小：%s db", soundSize));
                // append a new bar at most every 200 ms
                if (System.currentTimeMillis() - lastSoundTime > 200) {
                    lastSoundTime = System.currentTimeMillis();
                    // The right bar is fed soundSize + 10, so it usually lands one bucket higher;
                    // for example, a size of 25 gives 12 dp on the left and 35 → 18 dp on the
                    // right.
                    scores.add(new ScoreModel(soundSize, soundSize + 10));
                    adapter.notifyItemInserted(scores.size() - 1);
                    // Scrolls after each insertion so the newest bar stays in view.
                    alistview.smoothScrollToPosition(scores.size() - 1);

                }
            }
        });

        RecordManager.getInstance().setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                // Hands the recorded file's path back to the caller under the "str" key.
                Intent data = new Intent();
                data.putExtra("str", result.getPath());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    private void startCountdown() {
        tvindex.setVisibility(View.VISIBLE);
        // Lasts five seconds and ticks every second. The digit is the remaining milliseconds
        // divided by 1000 with the fraction dropped, so 3999 ms shows 3.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvindex.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Only at the end of the countdown does the screen switch to the recording state:
                // the button shows the stop icon, the timer runs, submit is enabled and the
                // recorder starts.
                tvindex.setVisibility(View.GONE);
                btRecord.setBackgroundResource(R.drawable.ic_recordaudio_stop);
                recording = true;
                startTimer();

                setNextEnabled(true);
                setNextTextColor(R.color.white);
                RecordManager.getInstance().start();
            }
        };
        countDownTimer.start();
    }

    public void startTimer() {
        // The visible text is overwritten by the tick listener from seconds, so the base does not
        // drive what is displayed.
        mTimer.setBase(0);
        //清空内容，隐藏占位view
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Runs on each chronometer tick, about once a second, and shows the running total
                // in HH:MM:SS form.
                seconds++;
                chronometer.setText(formatTime(seconds, true));
                timer_cover.setVisibility(View.GONE);
            }
        });
        mTimer.start();
    }

    public void stopTimer() {
        mTimer.stop();
        stopped = true;
        seconds--;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, each padded to two digits.
     * Example: 3725 gives 1 hour, a remainder of 125, then 2 minutes and 5 seconds, which is
     * "01:02:05", or "02:05" when needHour is false.
     */
    public String formatTime(int timer, boolean needHour) {
        int hours = timer / 3600;
        String hoursString = hours > 9 ? hours + "" : "0" + hours;
        int remainSeconds = timer % 3600;
        int minutes = remainSeconds / 60;
        String minutesString = minutes > 9 ? minutes + "" : "0" + minutes;
        remainSeconds = remainSeconds % 60;
        String secondsString = remainSeconds > 9 ? remainSeconds + "" : "0" + remainSeconds;
        String timeString = (needHour ? hoursString + ":" : "") + minutesString + ":" + secondsString;
        return timeString;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recording = false;
        paused = false;
        // The result listener is cleared before stop() below, so stopping here does not lead to
        // setResult and finish on a screen that is already being torn down.
        RecordManager.getInstance().setRecordResultListener(null);
        RecordManager.getInstance().setRecordSoundSizeListener(null);
        RecordManager.getInstance().setRecordStateListener(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        RecordManager.getInstance().stop();
        stopTimer();
        if (scoreTimer != null) {
            scoreTimer.cancel();
            scoreTimer = null;
        }
        if (immersionBar2 != null)
            immersionBar2.destroy();
    }

    @OnClick(R.id.btRecord)
    public void onViewClicked(View view) {
        // If recording, it pauses; if paused, it resumes and continues the same second count.
        // Otherwise it begins the countdown, and recording starts only when that countdown
        // finishes.
        switch (view.getId()) {
            case R.id.btRecord:
                if (recording) {
                    RecordManager.getInstance().pause();
                    btRecord.setBackgroundResource(R.drawable.ic_recordaudio_start);
                    paused = true;
                    recording = false;
                    stopTimer();
                } else if (paused) {
                    RecordManager.getInstance().resume();
                    btRecord.setBackgroundResource(R.drawable.ic_recordaudio_stop);
                    recording = true;

                    startTimer();
                } else {
                    startCountdown();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps a level to a bar height in buckets: 0 → 6 dp, 1–19 → 10 dp, then 12, 18, 24, 30, 36 and
     * 42 dp for each band of ten from 20 to 79, and 48 dp from 80 up. A negative level falls
     * through to a height of 0 px; for example, 45 gives 24 dp.
     */
    private int barHeight(int score) {
        if (score == 0) {
            return DisplayUtil.dpToPx(this, 6);
        } else if (score > 0 && score < 20) {
            return DisplayUtil.dpToPx(this, 10);
        } else if (score >= 20 && score < 30) {
            return DisplayUtil.dpToPx(this, 12);
        } else if (score >= 30 && score < 40) {
            return DisplayUtil.dpToPx(this, 18);
        } else if (score >= 40 && score < 50) {
            return DisplayUtil.dpToPx(this, 24);
        } else if (score >= 50 && score < 60) {
            return DisplayUtil.dpToPx(this, 30);
        } else if (score >= 60 && score < 70) {
            return DisplayUtil.dpToPx(this, 36);
        } else if (score >= 70 && score < 80) {
            return DisplayUtil.dpToPx(this, 42);
        } else if (score >= 80) {
            return DisplayUtil.dpToPx(this, 48);
        }
        return 0;
    }

    /**
     * Draws each ScoreModel as two thin bars; it reads the same list that the activity appends to.
     */
    public class Aadapter extends RecyclerView.Adapter {
        private ArrayList<ScoreModel> scores;

        public Aadapter(ArrayList<ScoreModel> scores) {
            this.scores = scores;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((ItemViewHolder) holder, position);
        }

        @NonNull
        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qnd_listitem_recordaudio_a, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItemViewHolder(ItemViewHolder holder, int position) {
            ScoreModel item = scores.get(position);

            Context context = holder.itemView.getContext();

            // The left bar is 4 dp wide with a 12 dp gap before the right bar, and its height
            // comes from score.
            LinearLayout.LayoutParams abarParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 4), barHeight(item.getScore()));
            abarParams.setMargins(0, 0, DisplayUtil.dpToPx(context, 12), 0);
            holder.barLeft.setLayoutParams(abarParams);

            LinearLayout.LayoutParams bbarParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 4), barHeight(item.getScore1()));
            holder.barRight.setLayoutParams(bbarParams);

            // Every fifth item shows the top tick line and a label of position / 5 in mm:ss form.
            // For example, position 15 is labelled "00:03"; the other items show only the bottom
            // line.
            if (position % 5 == 0) {
                holder.lineTop.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(formatTime(position / 5, false));
            } else {
                holder.lineTop.setVisibility(View.GONE);
                holder.lineBottom.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.GONE);
                holder.timeText.setText(position + "");
            }
        }

        @Override
        public int getItemCount() {
            return scores.size();
        }

        /**
         * Looks up the item's child views once, so binding does not have to search for them again.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            private View barLeft, barRight;
            private View lineTop, lineBottom;
            private TextView timeText;

            public ItemViewHolder(View view) {
                super(view);
                barLeft = view.findViewById(R.id.view1);
                barRight = view.findViewById(R.id.view2);
                lineTop = view.findViewById(R.id.line1);
                lineBottom = view.findViewById(R.id.line2);
                timeText = view.findViewById(R.id.tvtime);
            }
        }
    }

    //应用于分数刻度的模型
    @Keep
    private class ScoreModel {
        public int getScore() {
            return score;
        }

        public int getScore1() {
            return score1;
        }

        /**
         * score sets the left bar height and score1 sets the right one.
         */
        private int score, score1;

        public ScoreModel(int score, int score1) {
            this.score = score;
            this.score1 = score1;
        }
    }
}
