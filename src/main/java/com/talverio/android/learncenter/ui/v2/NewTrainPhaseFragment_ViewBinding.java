/*
 * Sets the fragment's expandListView from the expanded_list_view view when constructed, and clears
 * it on unbind. A second unbind throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class NewTrainPhaseFragment_ViewBinding implements Unbinder {
  private NewTrainPhaseFragment target;

  public NewTrainPhaseFragment_ViewBinding(NewTrainPhaseFragment target, View source) {
    this.target = target;

    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'expandListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewTrainPhaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListView = null;
  }
}
