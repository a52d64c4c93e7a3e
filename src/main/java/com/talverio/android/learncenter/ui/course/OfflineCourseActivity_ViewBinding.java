/*
 * Looks up each OfflineCourseActivity view field in the layout and assigns it, and connects two
 * click handlers: the address label calls address() and the sign button calls sign(). Both
 * handlers go through debouncing listeners, which ignore rapid repeat taps. unbind clears the
 * fields, removes both listeners and can run only once; a second call throws.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

public class OfflineCourseActivity_ViewBinding implements Unbinder {
  private OfflineCourseActivity target;

  /**
   * Kept so unbind can detach the address listener after the activity's field is cleared.
   */
  private View addressView;

  /**
   * Kept for the same reason as addressView, for the sign button's listener.
   */
  private View signButton;

  public OfflineCourseActivity_ViewBinding(final OfflineCourseActivity target, View source) {
    this.target = target;

    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPullRefreshView'", PullRefreshView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubject'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    View view;
    // One lookup gives both the mAddress field and the tap target, so the error text names both if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mAddress' and method 'address'");
    target.mAddress = Utils.castView(view, R.id.tv_address, "field 'mAddress'", TextView.class);
    addressView = view;
    // The listener holds the final target, so it keeps the activity reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.address();
      }
    });
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTeacherName'", TextView.class);
    target.mPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mPackage'", LinearLayout.class);
    target.mNoScrollListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mNoScrollListView'", NoScrollListView.class);
    // The sign view is looked up once and serves both the mSign field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mSign' and method 'sign'");
    target.mSign = Utils.castView(view, R.id.tv_sign, "field 'mSign'", TextView.class);
    signButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sign();
      }
    });
    target.mSignView = Utils.findRequiredView(source, R.id.ll_sign, "field 'mSignView'");
    target.mSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'mSignStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineCourseActivity target = this.target;
    // Clearing target first makes any later unbind call fail instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshView = null;
    target.mSubject = null;
    target.mTime = null;
    target.mAddress = null;
    target.mTeacherName = null;
    target.mPackage = null;
    target.mNoScrollListView = null;
    target.mSign = null;
    target.mSignView = null;
    target.mSignStatus = null;

    // Detaching the listeners releases the anonymous listeners and the activity they capture.
    addressView.setOnClickListener(null);
    addressView = null;
    signButton.setOnClickListener(null);
    signButton = null;
  }
}
