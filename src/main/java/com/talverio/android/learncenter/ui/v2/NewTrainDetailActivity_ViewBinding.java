/*
 * Binds NewTrainDetailActivity's eight view fields with ButterKnife, looking each up by id in the
 * inflated layout and casting it to the field's type. No click handlers are wired. unbind nulls
 * the same fields so the views can be released, and it may be called only once.
 */
package com.talverio.android.learncenter.ui.v2;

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

public class NewTrainDetailActivity_ViewBinding implements Unbinder {
  private NewTrainDetailActivity target;

  public NewTrainDetailActivity_ViewBinding(NewTrainDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // layout change fails here at bind time rather than later on first use.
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
    NewTrainDetailActivity target = this.target;
    // Clearing target first means a second call throws instead of nulling fields on an already
    // released activity.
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
