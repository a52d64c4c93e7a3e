/*
 * Connects a train row's view fields to its layout and routes taps on the operate button to the
 * holder's start method. The constructor finds five views by id and installs a click listener on
 * the operate view. unbind nulls the fields and removes that listener, and throws if called twice.
 */
package com.talverio.android.learncenter.ui.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TrainListAdapter$TrainViewHolder_ViewBinding implements Unbinder {
  private TrainListAdapter.TrainViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener installed on this view.
   */
  private View operateView;

  public TrainListAdapter$TrainViewHolder_ViewBinding(final TrainListAdapter.TrainViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.mTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'mTrainName'", TextView.class);
    target.mTrainDate = Utils.findRequiredViewAsType(source, R.id.tv_train_date, "field 'mTrainDate'", TextView.class);
    target.mTrainStatus = Utils.findRequiredViewAsType(source, R.id.image_train_status, "field 'mTrainStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mOperate' and method 'start'");
    target.mOperate = Utils.castView(view, R.id.tv_operate, "field 'mOperate'", TextView.class);
    operateView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one, so a quick double tap calls start once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.start(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TrainListAdapter.TrainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBg = null;
    target.mTrainName = null;
    target.mTrainDate = null;
    target.mTrainStatus = null;
    target.mOperate = null;

    operateView.setOnClickListener(null);
    operateView = null;
  }
}
