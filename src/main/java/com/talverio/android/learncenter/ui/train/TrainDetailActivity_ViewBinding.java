/*
 * Connects TrainDetailActivity's view fields to the views of its layout, and later releases them.
 * The constructor looks up each view by id in source and casts it to the field's type. A layout
 * that lacks one of these ids, or holds another view type under it, therefore fails here. unbind
 * clears the target and all six fields, and throws if called again.
 */
package com.talverio.android.learncenter.ui.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollView;
import com.talverio.android.learncenter.R;

public class TrainDetailActivity_ViewBinding implements Unbinder {
  private TrainDetailActivity target;

  public TrainDetailActivity_ViewBinding(TrainDetailActivity target, View source) {
    this.target = target;

    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'mImageBg'", ImageView.class);
    target.mTrainName = Utils.findRequiredViewAsType(source, R.id.tv_train_name, "field 'mTrainName'", TextView.class);
    target.mTrainInfo = Utils.findRequiredViewAsType(source, R.id.tv_train_info, "field 'mTrainInfo'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    // empty is bound as a plain View, so any view type may carry this id.
    target.empty = Utils.findRequiredView(source, R.id.tv_empty_data, "field 'empty'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NoScrollView.class);
  }

  @Override
  public void unbind() {
    TrainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBg = null;
    target.mTrainName = null;
    target.mTrainInfo = null;
    target.mListView = null;
    target.empty = null;
    target.scrollView = null;
  }
}
