/*
 * Binds DescFragment's mDesc to the tv_desc view and clears it on unbind. A second unbind throws
 * IllegalStateException because target was already cleared.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class DescFragment_ViewBinding implements Unbinder {
  private DescFragment target;

  public DescFragment_ViewBinding(DescFragment target, View source) {
    this.target = target;

    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    DescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDesc = null;
  }
}
