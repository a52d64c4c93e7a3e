/*
 * Finds the SpeedPlayer view by id, assigns it to the activity's player field and sets the field
 * back to null on unbind; a second unbind throws because the stored target is already cleared.
 */
package com.talverio.android.learncenter.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.SpeedPlayer;

public class PlayerLandscapeActivity_ViewBinding implements Unbinder {
  private PlayerLandscapeActivity target;

  public PlayerLandscapeActivity_ViewBinding(PlayerLandscapeActivity target, View source) {
    this.target = target;

    target.mStandardGSYVideoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mStandardGSYVideoPlayer'", SpeedPlayer.class);
  }

  @Override
  public void unbind() {
    PlayerLandscapeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStandardGSYVideoPlayer = null;
  }
}
