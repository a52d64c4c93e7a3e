/*
 * Wires PasswordForgetStepOneActivity to its layout. The constructor looks up the required mobile
 * field and next button in source and routes button clicks to target.next through a debouncing
 * listener; unbind reverses this.
 */
package com.talverio.android.login.ui.pwd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;

public class PasswordForgetStepOneActivity_ViewBinding implements Unbinder {
  private PasswordForgetStepOneActivity target;

  private View nextView;

  public PasswordForgetStepOneActivity_ViewBinding(final PasswordForgetStepOneActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mMobile'", EditTextWithClear.class);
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
    PasswordForgetStepOneActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobile = null;

    // Removing the listener drops the anonymous class that holds the activity.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
