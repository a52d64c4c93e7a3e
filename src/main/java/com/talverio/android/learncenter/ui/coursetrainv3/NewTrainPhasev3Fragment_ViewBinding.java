/*
 * Connects the fragment's listView to the view with id expanded_list_view when constructed, and
 * clears it on unbind.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.view.DockingExpandableListView;

public class NewTrainPhasev3Fragment_ViewBinding implements Unbinder {
  private NewTrainPhasev3Fragment target;

  public NewTrainPhasev3Fragment_ViewBinding(NewTrainPhasev3Fragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'listView'", DockingExpandableListView.class);
  }

  @Override
  public void unbind() {
    NewTrainPhasev3Fragment target = this.target;
    // Once the target is cleared, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
