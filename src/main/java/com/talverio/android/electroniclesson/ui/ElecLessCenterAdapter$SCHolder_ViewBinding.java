/*
 * Fills an SCHolder's three view fields from its item view and clears them again on unbind. It
 * throws if a view is missing or of the wrong type, and the quoted field names appear in that
 * error.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.electroniclesson.R;

public class ElecLessCenterAdapter$SCHolder_ViewBinding implements Unbinder {
  private ElecLessCenterAdapter.SCHolder holder;

  public ElecLessCenterAdapter$SCHolder_ViewBinding(ElecLessCenterAdapter.SCHolder holder, View source) {
    this.holder = holder;

    holder.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    holder.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    holder.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  public void unbind() {
    ElecLessCenterAdapter.SCHolder holder = this.holder;
    // A second unbind throws, since the holder reference is dropped after the first.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.image_logo = null;
    holder.tv_name = null;
    holder.tv_num = null;
  }
}
