/*
 * Butter Knife binding for ChangeMobileActivity. It fills the four view fields from the source
 * view and sets debounced click listeners so that the region label calls area and the next button
 * calls next. The region TextView is both a field and a click target, so it is found once and then
 * cast. unbind clears the fields, removes both listeners, and throws if called twice.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;
import com.smart.android.widget.EditTextWithClear;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View areaView;
  private View nextButton;

  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvarea, "field 'area' and method 'area'");
    // castView checks that the found view is a TextView and throws with the field name if it is
    // not.
    target.area = Utils.castView(view, R.id.tvarea, "field 'area'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.area(v);
      }
    });
    target.areaNum = Utils.findRequiredViewAsType(source, R.id.tvarea_num, "field 'areaNum'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.edtLoginIphone, "field 'mobile'", EditTextWithClear.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the activity's view fields
    // can still be reset afterwards.
    ChangeMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.area = null;
    target.areaNum = null;
    target.mobile = null;
    target.content = null;

    areaView.setOnClickListener(null);
    areaView = null;
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
