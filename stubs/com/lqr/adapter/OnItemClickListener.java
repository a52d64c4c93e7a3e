// Stand-in for LQRAdapterForRecyclerView's OnItemClickListener: a click on a list item.
package com.lqr.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}
