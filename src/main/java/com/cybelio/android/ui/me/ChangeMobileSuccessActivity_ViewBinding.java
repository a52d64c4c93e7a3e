/*
 * Butter Knife binding for ChangeMobileSuccessActivity. It sets the mobile TextView field from the
 * source view and routes debounced clicks on the login button to login. unbind clears the field
 * and the listener, and throws if the binding was already cleared.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class ChangeMobileSuccessActivity_ViewBinding implements Unbinder {
  private ChangeMobileSuccessActivity target;

  private View loginView;

  public ChangeMobileSuccessActivity_ViewBinding(final ChangeMobileSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_new_mobile, "field 'mobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileSuccessActivity target = this.target;
    // Clearing target first makes a second unbind fail at the check above instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
