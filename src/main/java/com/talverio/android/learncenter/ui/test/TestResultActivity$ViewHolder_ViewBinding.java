/*
 * Binds the tv_index view of a TestResultActivity.ViewHolder to its mIndex field when
 * ButterKnife.bind runs, and clears it on unbind. A missing view fails at bind time, and a second
 * unbind throws.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestResultActivity$ViewHolder_ViewBinding implements Unbinder {
  private TestResultActivity.ViewHolder target;

  public TestResultActivity$ViewHolder_ViewBinding(TestResultActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.mIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndex'", TextView.class);
  }

  @Override
  public void unbind() {
    TestResultActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndex = null;
  }
}
