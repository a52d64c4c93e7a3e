/*
 * Moves a LoopView's totalScrollY toward a target offset in shrinking steps, one step per run, and
 * posts a redraw through the view's handler after each step. When the remaining distance reaches
 * zero, it cancels the scroll task while holding the view's lock and then posts the selection
 * message.
 */
package com.smart.android.widget.loopview;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    final LoopView loopView;
    int totalDistance;
    int remainingDistance;
    int step;

    SmoothScrollTimerTask(LoopView loopView, int distance) {
        super();
        this.loopView = loopView;
        this.totalDistance = distance;
        // A sentinel meaning the task has not started yet; the first run replaces it with
        // totalDistance.
        this.remainingDistance = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {
        if (this.remainingDistance == Integer.MAX_VALUE) {
            this.remainingDistance = this.totalDistance;
        }
        // scroll a tenth of the remaining distance per tick, at least one pixel
        if ((this.step = (int) ((float) this.remainingDistance * 0.1f)) == 0) {
            if (this.remainingDistance < 0) {
                this.step = -1;
            } else {
                this.step = 1;
            }
        }
        if (Math.abs(this.remainingDistance) <= 0) {
            synchronized (loopView) {
                // cancelled from the main thread while running: a newer task may own future
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                loopView.cancelScrollTask();
            }
            loopView.handler.sendEmptyMessage(3000);
            return;
        }
        // For a distance of 25, the steps are 2, 2, 2 and then 1 per run until 0 remains; negative
        // distances mirror this.
        loopView.totalScrollY = loopView.totalScrollY + this.step;
        loopView.handler.sendEmptyMessage(1000);
        this.remainingDistance = this.remainingDistance - this.step;
    }
}
