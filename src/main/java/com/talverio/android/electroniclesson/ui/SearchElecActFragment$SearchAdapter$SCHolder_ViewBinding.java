/*
 * Connects a search result row holder to its view. The constructor looks up tvname in the row view
 * and fails if it is missing or not a TextView. unbind clears the field and throws on a second
 * call, because the target reference is dropped on the first.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class SearchElecActFragment$SearchAdapter$SCHolder_ViewBinding implements Unbinder{
  private SearchElecActFragment.SearchAdapter.SCHolder target;

  public SearchElecActFragment$SearchAdapter$SCHolder_ViewBinding(
      SearchElecActFragment.SearchAdapter.SCHolder target, View source) {
    this.target = target;

    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchElecActFragment.SearchAdapter.SCHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
  }
}
