/*
 * Activity base class with a reusable countdown. It reports whole seconds left through onTick2,
 * reports completion through onFinish2, and tracks whether the countdown is running.
 */
package com.smart.android.ui.tools;

import android.os.CountDownTimer;
import android.os.Handler;

import com.smart.android.ui.BaseActivity;

public abstract class TimerActivity extends BaseActivity implements TimerInterface {

    protected CountDownTimer countDownTimer;

    private boolean timerRunning = false;//计时是否已经开启

    /**
     * Reuses any existing timer and cancels it before starting, so calling this again restarts the
     * countdown from the full duration.
     */
    public void startTimer() {
        if (countDownTimer == null)
            countDownTimer = createTimer();
        countDownTimer.cancel();
        countDownTimer.start();
        timerRunning = true;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    /**
     * After a one-second delay, forces onFinish, so onFinish2 runs and timerRunning clears, then
     * drops the timer; a later startTimer builds a new one.
     */
    public void releaseTimer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (countDownTimer != null) {
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }, 1000);
    }

    public CountDownTimer createTimer() {
        if (countDownTimer != null)
            return countDownTimer;
        // Durations of zero or less fall back to 60000 ms; ticks come every 1000 ms.
        int mi = getTimerDuration() > 0 ? getTimerDuration() : 60000;
        return new CountDownTimer(mi, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59500 ms left is reported as 59.
                onTick2((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                onFinish2();
                timerRunning = false;
                this.cancel();
            }
        };
    }

    public int getTimerDuration() {
        return 60000;
    }
}
