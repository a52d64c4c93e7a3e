package com.talverio.android.learncenter.player;

/**
 * Play modes of a PlayList. The order is stored by ordinal in parcels.
 */
public enum PlayMode {
    /** whole list, wrapping around */
    LOOP,
    /** whole list, stopping after the last song */
    LIST,
    /** the current song again and again */
    SINGLE,
    /** a random other song */
    SHUFFLE
}
