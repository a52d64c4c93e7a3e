// Stand-in for LQRAdapterForRecyclerView's LQRViewHolder: gives an item's child views by id.
package com.lqr.adapter;

import android.view.View;

public interface LQRViewHolder {

    View getConvertView();

    <T extends View> T getView(int viewId);
}
