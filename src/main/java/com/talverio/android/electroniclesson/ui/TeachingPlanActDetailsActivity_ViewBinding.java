/*
 * Fills the activity's three @BindView fields from the source view and sets them back to null on
 * unbind.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class TeachingPlanActDetailsActivity_ViewBinding implements Unbinder {
  private TeachingPlanActDetailsActivity target;

  public TeachingPlanActDetailsActivity_ViewBinding(TeachingPlanActDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not of the given class, with the
    // field named in the message.
    target.fabtn = Utils.findRequiredViewAsType(source, R.id.fabtn, "field 'fabtn'", ImageView.class);
    target.lltip = Utils.findRequiredViewAsType(source, R.id.lltip, "field 'lltip'", LinearLayout.class);
    target.btnclose = Utils.findRequiredViewAsType(source, R.id.btnclose, "field 'btnclose'", Button.class);
  }

  @Override
  public void unbind() {
    TeachingPlanActDetailsActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabtn = null;
    target.lltip = null;
    target.btnclose = null;
  }
}
