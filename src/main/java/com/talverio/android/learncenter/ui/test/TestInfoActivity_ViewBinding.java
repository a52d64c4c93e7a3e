/*
 * Connects TestInfoActivity's annotated view fields and its start-button click to the inflated
 * layout, and removes that wiring on unbind. The constructor looks up each view by id in source
 * and fails at once if one is missing or has the wrong type. It keeps the button view so unbind
 * can detach its listener. unbind may run only once: it clears the target reference first, then
 * nulls every bound field.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings were already released.
   */
  private TestInfoActivity target;

  private View startButtonView;

  public TestInfoActivity_ViewBinding(final TestInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mSubTitle'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", ImageView.class);
    target.mTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'mTestName'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_paper_content, "field 'mLinearLayout'", LinearLayout.class);
    target.mTestPass = Utils.findRequiredViewAsType(source, R.id.tv_item_pass, "field 'mTestPass'", TextView.class);
    target.mTestS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'mTestS'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.rlStartTime = Utils.findRequiredViewAsType(source, R.id.rl_start_time, "field 'rlStartTime'", RelativeLayout.class);
    target.mTestStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTestStart'", TextView.class);
    target.rlEndTime = Utils.findRequiredViewAsType(source, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
    target.mTestEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTestEnd'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
    target.mLeaveCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_count, "field 'mLeaveCount'", TextView.class);
    target.mUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'mUseCount'", TextView.class);
    // The button is looked up once and used both for the field and for the click handler, which is
    // why the description names both.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mButton' and method 'start'");
    target.mButton = Utils.castView(view, R.id.btn_start, "field 'mButton'", Button.class);
    // Kept so unbind can remove the click listener after the target's fields are cleared.
    startButtonView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls start() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.start();
      }
    });
  }

  @Override
  public void unbind() {
    TestInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubTitle = null;
    target.mStatus = null;
    target.mTestName = null;
    target.mLinearLayout = null;
    target.mTestPass = null;
    target.mTestS = null;
    target.llTime = null;
    target.rlStartTime = null;
    target.mTestStart = null;
    target.rlEndTime = null;
    target.mTestEnd = null;
    target.llCount = null;
    target.mLeaveCount = null;
    target.mUseCount = null;
    target.mButton = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
