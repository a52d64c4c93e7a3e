/*
 * Fills an option row holder's index, optionView and root fields from the row view. Each lookup
 * fails if its id is missing from the layout. unbind() clears the three fields once and throws if
 * it is called again.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingActivity$AnswerHolder2_ViewBinding implements Unbinder {
  private TestingActivity.AnswerHolder2 target;

  public TestingActivity$AnswerHolder2_ViewBinding(TestingActivity.AnswerHolder2 target, View source) {
    this.target = target;

    target.index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index'", TextView.class);
    target.optionView = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'optionView'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestingActivity.AnswerHolder2 target = this.target;
    // The first unbind() nulls target, so every later call ends in this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.optionView = null;
    target.root = null;
  }
}
