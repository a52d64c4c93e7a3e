/*
 * Binds LoginCaptchaActivity's login button field and routes its debounced clicks to login().
 * unbind() clears the field and the listener, and a second call throws.
 */
package com.talverio.android.login.ui.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.login.R;

public class LoginCaptchaActivity_ViewBinding implements Unbinder {
  private LoginCaptchaActivity target;

  /**
   * Kept so unbind can remove the click listener after the target field is cleared.
   */
  private View loginView;

  public LoginCaptchaActivity_ViewBinding(final LoginCaptchaActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'login'");
    target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginCaptchaActivity target = this.target;
    // The null target left by an earlier unbind makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
