/*
 * Callbacks a countdown activity implements for each tick and for completion.
 */
package com.smart.android.ui.tools;

public interface TimerInterface {

    void onTick2(int secondsUntilFinished);

    void onFinish2();
}
