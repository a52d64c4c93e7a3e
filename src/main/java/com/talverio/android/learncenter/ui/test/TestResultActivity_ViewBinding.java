/*
 * Connects a TestResultActivity to its layout. The constructor looks up five required views by id
 * and stores them in the activity's fields. It then sends clicks on the tv_detail view to detail()
 * through a debouncing listener. unbind() undoes this exactly once by clearing those fields and
 * the click listener.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestResultActivity_ViewBinding implements Unbinder {
  private TestResultActivity target;

  /**
   * Kept only so unbind() can remove the click listener that the constructor put on this view.
   */
  private View detailView;

  public TestResultActivity_ViewBinding(final TestResultActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mTestName'", TextView.class);
    target.mTestResult = Utils.findRequiredViewAsType(source, R.id.tv_test_result, "field 'mTestResult'", TextView.class);
    target.mTestInfo = Utils.findRequiredViewAsType(source, R.id.tv_test_info, "field 'mTestInfo'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'status'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'detail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.detail();
      }
    });
  }

  @Override
  public void unbind() {
    TestResultActivity target = this.target;
    // A null target means unbind() already ran, so a repeat call throws here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTestName = null;
    target.mTestResult = null;
    target.mTestInfo = null;
    target.status = null;

    detailView.setOnClickListener(null);
    detailView = null;
  }
}
