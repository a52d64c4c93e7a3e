/*
 * Fills the six view fields of an ElecPlanAdapter.SCHolder from its item view by id, and clears
 * them again in unbind. Each lookup is required: a missing id or a view of the wrong type throws
 * instead of leaving a field null.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class ElecPlanAdapter$SCHolder_ViewBinding implements Unbinder {
  private ElecPlanAdapter.SCHolder target;

  public ElecPlanAdapter$SCHolder_ViewBinding(ElecPlanAdapter.SCHolder target, View source) {
    this.target = target;

    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    // mask is looked up as a plain View because the holder only changes its visibility.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ElecPlanAdapter.SCHolder target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.image_logo = null;
    target.tv_theme = null;
    target.mask = null;
    target.iv_lock = null;
    target.tv_name = null;
    target.tv_subtitle = null;
  }
}
