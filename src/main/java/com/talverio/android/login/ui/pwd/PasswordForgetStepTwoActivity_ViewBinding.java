/*
 * Wires PasswordForgetStepTwoActivity's next button to target.next through a debouncing listener.
 * The captcha input is not bound here; the activity looks it up in its own initView.
 */
package com.talverio.android.login.ui.pwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.login.R;

public class PasswordForgetStepTwoActivity_ViewBinding implements Unbinder {
  private PasswordForgetStepTwoActivity target;

  private View nextView;

  public PasswordForgetStepTwoActivity_ViewBinding(final PasswordForgetStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordForgetStepTwoActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops its reference to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
