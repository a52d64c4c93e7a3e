/*
 * Callback held through LoopView.setListener, given an item index.
 */
package com.smart.android.widget.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
