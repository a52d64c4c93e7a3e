/*
 * Fills an AccessoryHolder's logo, name and size fields with views found by id in the row view,
 * and clears them on unbind. Each lookup is required, so a missing id or wrong view type fails at
 * bind time. Each binding instance can be unbound once.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class AccessoryAdapter$AccessoryHolder_ViewBinding implements Unbinder {
  private AccessoryAdapter.AccessoryHolder target;

  public AccessoryAdapter$AccessoryHolder_ViewBinding(AccessoryAdapter.AccessoryHolder target,
      View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.image_view_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'size'", TextView.class);
  }

  @Override
  public void unbind() {
    AccessoryAdapter.AccessoryHolder target = this.target;
    // A second unbind finds target already nulled by the first call and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.size = null;
  }
}
