/*
 * Connects a ChangePasswordSecondActivity to its views. The constructor fills the two new-password
 * fields and routes clicks on the next button to the activity's next method. Unbind must follow
 * exactly once; it clears the fields and removes the listener.
 */
package com.cybelio.android.ui.me.password;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangePasswordSecondActivity_ViewBinding implements Unbinder {
  private ChangePasswordSecondActivity target;

  private View nextView;

  public ChangePasswordSecondActivity_ViewBinding(final ChangePasswordSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // Both lookups are required, so a layout without either id fails here.
    target.passswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'passswordNew'", EditTextWithClear.class);
    target.passswordNewAgain = Utils.findRequiredViewAsType(source, R.id.et_password_new_again, "field 'passswordNewAgain'", EditTextWithClear.class);
    // The button is looked up only for its click handler and is kept in nextView so that unbind
    // can detach the listener.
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
    ChangePasswordSecondActivity target = this.target;
    // Prevents a double unbind by throwing once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passswordNew = null;
    target.passswordNewAgain = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
