/*
 * Butter Knife binding for AccountSafeActivity. The constructor finds the two items in the source
 * view, keeps them, and sets debounced click listeners that call changeMobile and changePwd.
 * findRequiredView throws if an id is missing, naming the method in its message. unbind removes
 * the listeners and drops the references.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View changeMobileView;
  private View changePwdView;

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_change_mobile, "method 'changeMobile'");
    changeMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeMobile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd, "method 'changePwd'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePwd(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    changeMobileView.setOnClickListener(null);
    changeMobileView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
  }
}
