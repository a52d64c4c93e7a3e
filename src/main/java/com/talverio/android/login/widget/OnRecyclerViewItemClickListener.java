package com.talverio.android.login.widget;

/**
 * Click on an item of a RecyclerView adapter; parent is the adapter.
 */
public interface OnRecyclerViewItemClickListener<T> {
    void onItemClick(T parent, int position);
}
