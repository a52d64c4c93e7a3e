/*
 * Connects LoginActivity's annotated fields to views found under the given root. It also routes
 * clicks on the forget-password text, both tabs and the login button to the activity's handlers.
 * The constructor does every lookup at once, and each required lookup throws if its id is missing
 * or the view is the wrong type. Views that get listeners are also kept here so that unbind() can
 * detach them. unbind() clears every bound field on the target and may run only once.
 */
package com.talverio.android.login.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * This field and the next three keep the clickable views so unbind can remove their listeners
   * after the target's fields are cleared.
   */
  private View forgetPasswordView;

  private View tab1View;

  private View tab2View;

  private View loginView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mAccountLogin = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'mAccountLogin'", LinearLayout.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mAccount'", EditTextWithClear.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPassword'", EditTextWithClear.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mForgetPwd' and method 'reset'");
    target.mForgetPwd = Utils.castView(view, R.id.tv_forget_password, "field 'mForgetPwd'", TextView.class);
    forgetPasswordView = view;
    // The debouncing listener drops a click that arrives too soon after another, which keeps a
    // double tap from starting two logins or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reset(v);
      }
    });
    // Not cast, because the field is declared as a plain View.
    target.mCodeLogin = Utils.findRequiredView(source, R.id.ll_code_login, "field 'mCodeLogin'");
    view = Utils.findRequiredView(source, R.id.btn_tab_1, "field 'codeTab' and method 'onCodeTabClick'");
    target.codeTab = Utils.castView(view, R.id.btn_tab_1, "field 'codeTab'", Button.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCodeTabClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tab_2, "field 'accountTab' and method 'onAccountTabClick'");
    target.accountTab = Utils.castView(view, R.id.btn_tab_2, "field 'accountTab'", Button.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountTabClick(v);
      }
    });
    // The underline views are only assigned and get no click listener.
    target.accountTabLine = Utils.findRequiredView(source, R.id.line2, "field 'accountTabLine'");
    target.codeTabLine = Utils.findRequiredView(source, R.id.line1, "field 'codeTabLine'");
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
    LoginActivity target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mAccountLogin = null;
    target.mAccount = null;
    target.mPassword = null;
    target.mForgetPwd = null;
    target.mCodeLogin = null;
    target.codeTab = null;
    target.accountTab = null;
    target.accountTabLine = null;
    target.codeTabLine = null;
    target.mLogin = null;

    // Removing the listeners stops the anonymous classes, which hold the target, from being
    // reached through the views.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
