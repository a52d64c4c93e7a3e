/*
 * Wires the four views of a test list row into a TestHoder by looking each one up by id in the row
 * view, and clears those references again on unbind.
 */
package com.talverio.android.learncenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LearnTestListAdapter$TestHoder_ViewBinding implements Unbinder {
  private LearnTestListAdapter.TestHoder target;

  public LearnTestListAdapter$TestHoder_ViewBinding(LearnTestListAdapter.TestHoder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has another type, so the
    // row layout must contain all four views.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view_logo, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_test_status, "field 'mStatus'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'more'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnTestListAdapter.TestHoder target = this.target;
    // A second unbind call throws here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
    target.mStatus = null;
    target.more = null;
  }
}
