/*
 * Finds a question page's title, option list, answer line and analysis views in the item view and
 * assigns them to the QuHolder's fields; unbind nulls them again. The binding keeps the holder
 * only until unbind, which may run once, and later calls throw. The string passed with each lookup
 * names the field in the error raised when the view is missing or of another type.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.talverio.android.learncenter.R;

public class TestingResultViewActivity$QuHolder_ViewBinding implements Unbinder {
  private TestingResultViewActivity.QuHolder holder;

  public TestingResultViewActivity$QuHolder_ViewBinding(TestingResultViewActivity.QuHolder holder,
      View source) {
    this.holder = holder;

    holder.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    holder.mNoScrollListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mNoScrollListView'", NoScrollListView.class);
    holder.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    holder.tvanaly = Utils.findRequiredViewAsType(source, R.id.tvanaly, "field 'tvanaly'", TextView.class);
  }

  @Override
  public void unbind() {
    TestingResultViewActivity.QuHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTitle = null;
    holder.mNoScrollListView = null;
    holder.mDesc = null;
    holder.tvanaly = null;
  }
}
