/*
 * Connects the eight view fields of a CourseDetailActivity to views found by id under a source
 * view, and clears them again. The constructor must finish before the activity reads those fields.
 * The unbind method detaches the activity and nulls each field. It may run only once, because a
 * second call finds no target and throws.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.smart.android.widget.BanSeekBar;
import com.smart.android.widget.ExpandableTextView;
import com.talverio.android.learncenter.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which nulls it; a null value marks the bindings as cleared.
   */
  private CourseDetailActivity target;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes
    // findRequiredViewAsType throw, with the quoted field name in its message.
    target.mImageBg = Utils.findRequiredViewAsType(source, R.id.image_course_image, "field 'mImageBg'", ImageView.class);
    target.mCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mCourseName'", TextView.class);
    target.mCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'mCourseInfo'", TextView.class);
    target.banSeekBar = Utils.findRequiredViewAsType(source, R.id.banseekbar, "field 'banSeekBar'", BanSeekBar.class);
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a repeated call fails fast
    // instead of nulling fields of a detached activity.
    CourseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBg = null;
    target.mCourseName = null;
    target.mCourseInfo = null;
    target.banSeekBar = null;
    target.expand_text_view = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
  }
}
