/*
 * Binds LearnTrainCardFragment's eight view fields from the inflated layout and sends clicks on
 * the operate button to the fragment's start method. unbind undoes both and throws if it is called
 * a second time.
 */
package com.talverio.android.learncenter.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LearnTrainCardFragment_ViewBinding implements Unbinder {
  private LearnTrainCardFragment target;

  /**
   * Kept apart from target's fields so unbind can still remove the click listener after those
   * fields are set to null.
   */
  private View viewOperate;

  public LearnTrainCardFragment_ViewBinding(final LearnTrainCardFragment target, View source) {
    this.target = target;

    View view;
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    target.mTrainImage = Utils.findRequiredViewAsType(source, R.id.image_train_image, "field 'mTrainImage'", ImageView.class);
    target.mTrainStatus = Utils.findRequiredViewAsType(source, R.id.image_train_status, "field 'mTrainStatus'", ImageView.class);
    target.mTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'mTrainName'", TextView.class);
    target.mTrainDate = Utils.findRequiredViewAsType(source, R.id.tv_train_date, "field 'mTrainDate'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more'", TextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'flImage'", FrameLayout.class);
    // The view is looked up once as a plain View and then cast, because it serves both the
    // mOperate field and the start click handler; the description names both for the exception
    // message.
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'mOperate' and method 'start'");
    target.mOperate = Utils.castView(view, R.id.tv_operate, "field 'mOperate'", TextView.class);
    viewOperate = view;
    // ButterKnife's debouncing listener ignores repeat clicks that come in quick succession, so a
    // fast double tap calls start only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.start(v);
      }
    });
  }

  @Override
  public void unbind() {
    LearnTrainCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardView = null;
    target.mTrainImage = null;
    target.mTrainStatus = null;
    target.mTrainName = null;
    target.mTrainDate = null;
    target.more = null;
    target.flImage = null;
    target.mOperate = null;

    // Removing the listener drops the reference to the fragment that the anonymous listener holds.
    viewOperate.setOnClickListener(null);
    viewOperate = null;
  }
}
