/*
 * A linear RecyclerView layout manager that passes layout to LinearLayoutManager but catches
 * index-out-of-range failures during child layout.
 */
package com.android.smart.qndroid.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
    // Index errors during layout are logged instead of crashing the list.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Protected, so only this package or subclasses can create one.
     */
    protected MyLinearLayoutManager() {
        super(null);
    }
}
