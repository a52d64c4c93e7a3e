/*
 * Receives SeekParams on progress changes, and the bar itself when touch tracking starts or stops.
 */
package com.smart.android.widget.seekbar.snippet;

public  interface OnSeekChangeListener {
    void onProgressChanged(SeekParams seekBar);
    void onStartTrackingTouch(SnippetSeekBar seekBar);
    void onStopTrackingTouch(SnippetSeekBar seekBar);
}
