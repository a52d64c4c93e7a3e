/*
 * Finds the rv_options RecyclerView in the inflated popup layout and stores it in the popup's
 * rvOptions field; unbind clears that field and works only once.
 */
package com.smart.android.faq.widget.singlechoose;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class ChoosePopupWindow_ViewBinding implements Unbinder {
  private ChoosePopupWindow target;

  public ChoosePopupWindow_ViewBinding(ChoosePopupWindow target, View source) {
    this.target = target;

    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoosePopupWindow target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOptions = null;
  }
}
