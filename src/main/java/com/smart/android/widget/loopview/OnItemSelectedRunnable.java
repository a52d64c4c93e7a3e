/*
 * Passes getSelectedItem() to the view's onItemSelectedListener; that listener is read without a
 * null check, so it must be set first.
 */
package com.smart.android.widget.loopview;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopView) {
        super();
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
