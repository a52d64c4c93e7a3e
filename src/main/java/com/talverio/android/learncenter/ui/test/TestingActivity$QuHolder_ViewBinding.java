/*
 * Fills a question page holder's title and option-list fields from the page view, failing if
 * either id is absent. unbind() nulls both fields once and rejects a repeat call with
 * IllegalStateException.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingActivity$QuHolder_ViewBinding implements Unbinder {
  private TestingActivity.QuHolder target;

  public TestingActivity$QuHolder_ViewBinding(TestingActivity.QuHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.optionList = Utils.findRequiredViewAsType(source, R.id.listview, "field 'optionList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestingActivity.QuHolder target = this.target;
    // target is nulled before the fields, so any later unbind() lands in this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.optionList = null;
  }
}
