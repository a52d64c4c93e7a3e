/*
 * A mutable holder for one progress report; only same-package code constructs it, bound to its
 * bar.
 */
package com.smart.android.widget.seekbar.snippet;

public class SeekParams {

    public SnippetSeekBar seekBar;
    public int progress;
    public int thumbPosition;
    public boolean fromUser;

    SeekParams(SnippetSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
