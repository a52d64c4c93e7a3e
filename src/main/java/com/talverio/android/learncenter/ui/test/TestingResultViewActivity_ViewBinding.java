/*
 * Assigns the activity's type label, page counter and question list views from the inflated
 * layout, using a lookup that fails when an id is missing or holds another view type. Unbind nulls
 * all three fields so the activity no longer holds the views.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingResultViewActivity_ViewBinding implements Unbinder {
  private TestingResultViewActivity target;

  public TestingResultViewActivity_ViewBinding(TestingResultViewActivity target, View source) {
    this.target = target;

    target.mCurrentType = Utils.findRequiredViewAsType(source, R.id.tv_test_type, "field 'mCurrentType'", TextView.class);
    target.mCurrentIndexView = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mCurrentIndexView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TestingResultViewActivity target = this.target;
    // The target is cleared on the first call, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentType = null;
    target.mCurrentIndexView = null;
    target.mRecyclerView = null;
  }
}
