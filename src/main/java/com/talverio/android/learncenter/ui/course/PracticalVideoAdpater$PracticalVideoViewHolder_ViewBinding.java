/*
 * Looks up the required CoverPlayer with id player inside an item view and stores it in the
 * holder's mStandardGSYVideoPlayer field. unbind drops that reference and the stored holder, and a
 * second unbind throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.CoverPlayer;

public class PracticalVideoAdpater$PracticalVideoViewHolder_ViewBinding implements Unbinder {
  private PracticalVideoAdpater.PracticalVideoViewHolder holder;

  public PracticalVideoAdpater$PracticalVideoViewHolder_ViewBinding(PracticalVideoAdpater.PracticalVideoViewHolder holder,
      View source) {
    this.holder = holder;

    // The field description string only feeds the error raised when the view is missing or has
    // another type.
    holder.mStandardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mStandardGSYVideoPlayer'", CoverPlayer.class);
  }

  @Override
  public void unbind() {
    PracticalVideoAdpater.PracticalVideoViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mStandardGSYVideoPlayer = null;
  }
}
