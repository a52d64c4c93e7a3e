/*
 * Looks up the option row's letter and option text views in the row view and assigns them to the
 * AnswerHolder's fields; unbind nulls them again. Each lookup requires a view of the stated type
 * under that id.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingResultViewActivity$AnswerHolder_ViewBinding implements Unbinder {
  private TestingResultViewActivity.AnswerHolder holder;

  public TestingResultViewActivity$AnswerHolder_ViewBinding(TestingResultViewActivity.AnswerHolder holder, View source) {
    this.holder = holder;

    holder.index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index'", TextView.class);
    holder.optionView = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'optionView'", TextView.class);
  }

  @Override
  public void unbind() {
    TestingResultViewActivity.AnswerHolder holder = this.holder;
    // The holder reference is dropped on the first unbind, so a second call fails instead of
    // passing silently.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.index = null;
    holder.optionView = null;
  }
}
