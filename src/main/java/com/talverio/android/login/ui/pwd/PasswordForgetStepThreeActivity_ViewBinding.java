/*
 * Wires PasswordForgetStepThreeActivity to its layout. The constructor binds the password field
 * and attaches debouncing click listeners that call target.next and target.show; unbind detaches
 * both listeners and clears the field.
 */
package com.talverio.android.login.ui.pwd;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;

public class PasswordForgetStepThreeActivity_ViewBinding implements Unbinder {
  private PasswordForgetStepThreeActivity target;

  private View showView;

  private View nextView;

  public PasswordForgetStepThreeActivity_ViewBinding(final PasswordForgetStepThreeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_show, "method 'show'");
    showView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // show takes an ImageView, so the clicked View is cast with Utils.castParam, which reports
        // the method and parameter if the cast fails.
        target.show(Utils.castParam(v, "doClick", 0, "show", 0, ImageView.class));
      }
    });
  }

  @Override
  public void unbind() {
    PasswordForgetStepThreeActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;

    nextView.setOnClickListener(null);
    nextView = null;
    showView.setOnClickListener(null);
    showView = null;
  }
}
