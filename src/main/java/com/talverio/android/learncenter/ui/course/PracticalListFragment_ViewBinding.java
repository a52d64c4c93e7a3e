/*
 * Binds the fragment's expandListView field to the required RecyclerView with id
 * expanded_list_view in the source view. unbind clears that field once and throws on a second
 * call.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class PracticalListFragment_ViewBinding implements Unbinder {
  private PracticalListFragment fragment;

  public PracticalListFragment_ViewBinding(PracticalListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.expandListView = Utils.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'expandListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PracticalListFragment fragment = this.fragment;
    // The stored fragment is nulled first, so a repeated unbind fails fast instead of touching a
    // released fragment.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.expandListView = null;
  }
}
