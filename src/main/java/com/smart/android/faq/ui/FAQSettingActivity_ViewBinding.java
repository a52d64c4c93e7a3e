/*
 * Binds the settings switch to its field and passes every checked change to
 * switchFAQFloatingWindow. The switch view is kept so unbind can remove the listener. unbind also
 * nulls the field, and a second call throws IllegalStateException.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class FAQSettingActivity_ViewBinding implements Unbinder {
  private FAQSettingActivity target;

  /**
   * Kept so that unbind can detach the checked-change listener.
   */
  private View sFaqView;

  public FAQSettingActivity_ViewBinding(final FAQSettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks the id. The quoted text names both the field and the handler
    // method in that error.
    view = Utils.findRequiredView(source, R.id.s_faq, "field 'mStFaqFloatingWindow' and method 'switchFAQFloatingWindow'");
    target.mStFaqFloatingWindow = Utils.castView(view, R.id.s_faq, "field 'mStFaqFloatingWindow'", Switch.class);
    sFaqView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // This listener is not debounced. Android calls it on any change of the checked state,
      // including one made by setChecked.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.switchFAQFloatingWindow(buttonView, isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    FAQSettingActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStFaqFloatingWindow = null;

    ((CompoundButton) sFaqView).setOnCheckedChangeListener(null);
    sFaqView = null;
  }
}
