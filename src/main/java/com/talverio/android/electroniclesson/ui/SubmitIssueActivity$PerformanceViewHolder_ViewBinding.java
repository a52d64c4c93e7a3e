/*
 * Connects a category tag holder to its view when PerformanceViewHolder calls ButterKnife.bind.
 * The constructor assigns tv_tag and fails if the view is missing or not a TextView. unbind clears
 * the field and throws on a second call.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class SubmitIssueActivity$PerformanceViewHolder_ViewBinding implements Unbinder {
  private SubmitIssueActivity.PerformanceViewHolder target;

  public SubmitIssueActivity$PerformanceViewHolder_ViewBinding(
      SubmitIssueActivity.PerformanceViewHolder target, View source) {
    this.target = target;

    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitIssueActivity.PerformanceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tag = null;
  }
}
