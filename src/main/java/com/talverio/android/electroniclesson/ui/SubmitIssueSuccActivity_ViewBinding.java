/*
 * Attaches click listeners to btn_back and btn_submit in the given root view, and both listeners
 * forward to the activity's onmclick. The two views are kept in fields so that unbind can detach
 * the listeners later. Butter Knife's DebouncingOnClickListener drops a click that follows another
 * one too quickly.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class SubmitIssueSuccActivity_ViewBinding implements Unbinder {
  private SubmitIssueSuccActivity target;

  private View viewBack;

  private View viewSubmit;

  public SubmitIssueSuccActivity_ViewBinding(final SubmitIssueSuccActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the binding in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onmclick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onmclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onmclick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onmclick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding works only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners drops the anonymous listeners, which hold references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
