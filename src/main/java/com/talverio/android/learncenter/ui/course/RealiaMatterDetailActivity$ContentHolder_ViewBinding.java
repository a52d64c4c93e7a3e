/*
 * Binds the title and content TextViews of each RealiaMatterDetailActivity.ContentHolder row by id
 * and clears them in unbind(). unbind() throws if the bindings were already cleared.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity$ContentHolder_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity.ContentHolder target;

  public RealiaMatterDetailActivity$ContentHolder_ViewBinding(RealiaMatterDetailActivity.ContentHolder target,
      View source) {
    this.target = target;

    // Both lookups must find the id and the view must be a TextView, or construction throws before
    // the holder can be used.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRealia = Utils.findRequiredViewAsType(source, R.id.tv_reaila, "field 'mRealia'", TextView.class);
  }

  @Override
  public void unbind() {
    RealiaMatterDetailActivity.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRealia = null;
  }
}
