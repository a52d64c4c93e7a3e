/*
 * Binds UserProfileActivity's views from a layout root and wires seven row layouts to the
 * activity's click handlers. The constructor looks up each view by id. It writes eight of them
 * into fields on the activity and keeps the seven clickable rows in its own fields, so that unbind
 * can detach their listeners later. unbind may run only once: it drops the target, nulls the
 * activity's view fields and removes each listener, so no handler reaches the activity after
 * teardown.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private UserProfileActivity target;

  private View avatarLayout;

  private View nameLayout;

  private View mobileLayout;

  private View cardLayout;

  private View sexLayout;

  private View changeOrgLayout;

  private View birthdayLayout;

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type. A mismatched layout therefore fails at bind time rather than at first
    // use.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobile'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthday'", TextView.class);
    target.mDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'mDuty'", TextView.class);
    target.ivred = Utils.findRequiredViewAsType(source, R.id.ivred, "field 'ivred'", ImageView.class);
    target.mChangeOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org, "field 'mChangeOrg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'avatar'");
    avatarLayout = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap calls
    // target.avatar once. Each row below is wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.avatar(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'name'");
    nameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.name(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'mobile'");
    mobileLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mobile(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'card'");
    cardLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.card(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'sex'");
    sexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sex(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_org, "method 'changeOrg'");
    changeOrgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, changeOrg is called without the clicked View.
        target.changeOrg();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'birthday'");
    birthdayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.birthday(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // A second call throws rather than passing quietly, since every field below would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.mobile = null;
    target.sex = null;
    target.birthday = null;
    target.mDuty = null;
    target.ivred = null;
    target.mChangeOrg = null;

    // Clearing the listeners stops the anonymous classes, which capture target, from calling into
    // the activity after unbind.
    avatarLayout.setOnClickListener(null);
    avatarLayout = null;
    nameLayout.setOnClickListener(null);
    nameLayout = null;
    mobileLayout.setOnClickListener(null);
    mobileLayout = null;
    cardLayout.setOnClickListener(null);
    cardLayout = null;
    sexLayout.setOnClickListener(null);
    sexLayout = null;
    changeOrgLayout.setOnClickListener(null);
    changeOrgLayout = null;
    birthdayLayout.setOnClickListener(null);
    birthdayLayout = null;
  }
}
