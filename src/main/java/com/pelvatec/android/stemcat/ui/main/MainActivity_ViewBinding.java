/*
 * Binds MainActivity.mTabHost from the source view's android.R.id.tabhost and fails through
 * Butterknife's Utils when that view is missing or has the wrong type. unbind clears the field and
 * throws if called twice.
 */
package com.pelvatec.android.stemcat.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.TabFragmentHost;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", TabFragmentHost.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
  }
}
