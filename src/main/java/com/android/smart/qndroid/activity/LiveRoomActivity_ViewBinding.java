/*
 * Binds three required views from a source view onto a LiveRoomActivity's lltip, mViewPager and
 * lladduser fields, failing if any is missing or of the wrong type. unbind clears those fields and
 * the target reference, so it can run only once; a second call throws IllegalStateException.
 */
package com.android.smart.qndroid.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.smart.qndroid.R;
import com.lancewu.graceviewpager.GraceViewPager;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  private LiveRoomActivity target;

  public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
    this.target = target;

    target.lltip = Utils.findRequiredViewAsType(source, R.id.lltip, "field 'lltip'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", GraceViewPager.class);
    target.lladduser = Utils.findRequiredViewAsType(source, R.id.lladduser, "field 'lladduser'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LiveRoomActivity target = this.target;
    // A null target means unbind already ran, so the repeat call fails instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lltip = null;
    target.mViewPager = null;
    target.lladduser = null;
  }
}
