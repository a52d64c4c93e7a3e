/*
 * Binds the option row's text view into a VHolder from the inflated row view and clears that field
 * again on unbind.
 */
package com.smart.android.faq.widget.singlechoose;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class ChoosePopupWindow$OptionAdapter$VHolder_ViewBinding implements Unbinder {
  private ChoosePopupWindow.OptionAdapter.VHolder target;

  public ChoosePopupWindow$OptionAdapter$VHolder_ViewBinding(
      ChoosePopupWindow.OptionAdapter.VHolder target, View source) {
    this.target = target;

    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoosePopupWindow.OptionAdapter.VHolder target = this.target;
    // The first unbind sets target to null, so a second unbind throws here and each binding is
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItem = null;
  }
}
