/*
 * Assigns the eight header, tab and pager views of a CourseDetailv3Activity from the given source
 * view into its fields. Each lookup fails with an error naming the field when the id is absent or
 * the view has another type. unbind nulls the stored target first, so a second call throws. It
 * then clears every field so the activity no longer references its views.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.widget.BanSeekBar;
import com.talverio.android.learncenter.R;

public class CourseDetailv3Activity_ViewBinding implements Unbinder {
  private CourseDetailv3Activity target;

  public CourseDetailv3Activity_ViewBinding(CourseDetailv3Activity target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message raised for a missing or mistyped view.
    target.pinbar = Utils.findRequiredViewAsType(source, R.id.pinbar, "field 'pinbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.iv_course_bg = Utils.findRequiredViewAsType(source, R.id.iv_course_bg, "field 'iv_course_bg'", ImageView.class);
    target.tv_course_name = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tv_course_name'", TextView.class);
    target.tv_course_info = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tv_course_info'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.banseekbar = Utils.findRequiredViewAsType(source, R.id.banseekbar, "field 'banseekbar'", BanSeekBar.class);
  }

  @Override
  public void unbind() {
    CourseDetailv3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binder counts as used even if a later step
    // fails.
    this.target = null;

    target.pinbar = null;
    target.appbar = null;
    target.iv_course_bg = null;
    target.tv_course_name = null;
    target.tv_course_info = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.banseekbar = null;
  }
}
