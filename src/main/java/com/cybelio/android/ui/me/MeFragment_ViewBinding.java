/*
 * Connects MeFragment to its inflated view. The constructor looks up eight views by id into the
 * fragment's fields, failing if an id is missing or the view has another type. It then attaches
 * debouncing click listeners to four views, which call profile, smartDevices, changeOrg and
 * setting. Those four views are kept here so unbind() can detach their listeners. unbind() nulls
 * every bound field, removes the listeners and clears the target; a second call throws
 * IllegalStateException.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View viewUserAvatar;

  private View viewChangeOrg;

  private View viewSmartDevices;

  private View viewSetting;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickNameView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", ImageView.class);
    target.mOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mOrg'", TextView.class);
    target.mChangeOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org, "field 'mChangeOrg'", TextView.class);
    target.mWorkCenter = Utils.findRequiredViewAsType(source, R.id.tv_work_center, "field 'mWorkCenter'", TextView.class);
    target.mWorkCenterTip = Utils.findRequiredViewAsType(source, R.id.image_tip, "field 'mWorkCenterTip'", TextView.class);
    target.mUnRead = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mUnRead'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessage'", TextView.class);
    // The description strings appear only in the exception thrown when the id cannot be found.
    view = Utils.findRequiredView(source, R.id.ll_user_avatar, "method 'profile'");
    viewUserAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.profile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart_devices, "method 'smartDevices'");
    viewSmartDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.smartDevices(v);
      }
    });
    // changeOrg takes no View, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.ll_change_org, "method 'changeOrg'");
    viewChangeOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeOrg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Because target is cleared just below, this check catches any second call to unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNickNameView = null;
    target.imageView = null;
    target.mOrg = null;
    target.mChangeOrg = null;
    target.mWorkCenter = null;
    target.mWorkCenterTip = null;
    target.mUnRead = null;
    target.mMessage = null;

    // Removing the listeners as well as dropping the references means a later click cannot reach
    // the detached fragment.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewSmartDevices.setOnClickListener(null);
    viewSmartDevices = null;
    viewChangeOrg.setOnClickListener(null);
    viewChangeOrg = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
