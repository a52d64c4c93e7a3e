/*
 * Connects SearchElecActFragment to its layout. The constructor assigns searchview and routes
 * clicks on tvclose to onmclick through a debouncing listener, failing if either view is missing.
 * The tvclose view is kept so that unbind can remove its listener. unbind also clears searchview
 * and throws on a second call.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class SearchElecActFragment_ViewBinding implements Unbinder {
  private SearchElecActFragment target;

  private View tvcloseView;

  public SearchElecActFragment_ViewBinding(final SearchElecActFragment target, View source) {
    this.target = target;

    View view;
    target.searchview = Utils.findRequiredViewAsType(source, R.id.searchview, "field 'searchview'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.tvclose, "method 'onmclick'");
    tvcloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onmclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchElecActFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchview = null;

    tvcloseView.setOnClickListener(null);
    tvcloseView = null;
  }
}
