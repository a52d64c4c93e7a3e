/*
 * Connects a ChangePasswordFirstActivity to its views. The constructor fills the password field
 * and routes clicks on the next button to the activity's next method. Unbind clears the field and
 * removes that listener, and it may be called only once.
 */
package com.cybelio.android.ui.me.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangePasswordFirstActivity_ViewBinding implements Unbinder {
  private ChangePasswordFirstActivity target;

  private View nextView;

  public ChangePasswordFirstActivity_ViewBinding(final ChangePasswordFirstActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
    // The next button has no field in the activity, so this binding keeps it in nextView in order
    // to remove the listener later.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordFirstActivity target = this.target;
    // Calling unbind again after the target has been cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
