/*
 * Wires LearnFragment's view fields and click handlers to views in an inflated layout, and undoes
 * that wiring in unbind. The constructor looks up each view by id, failing if one is missing or of
 * the wrong type, then attaches debouncing click listeners that call testMore and courseMore.
 * unbind runs once: it nulls the fragment's view fields and detaches both listeners so the views
 * no longer reach the fragment.
 */
package com.talverio.android.learncenter.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View viewTestMore;

  private View viewCourseMore;

  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, naming the field in the
    // message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llCourse = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse'");
    target.llTest = Utils.findRequiredView(source, R.id.ll_test, "field 'llTest'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", NoScrollListView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_test, "field 'mRecyclerView'", RecyclerView.class);
    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPullRefreshView'", PullRefreshView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_test_more, "method 'testMore'");
    viewTestMore = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // one quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.testMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_more, "method 'courseMore'");
    viewCourseMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.courseMore(v);
      }
    });
  }

  @Override
  public void unbind() {
    LearnFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llCourse = null;
    target.llTest = null;
    target.mListView = null;
    target.mRecyclerView = null;
    target.mPullRefreshView = null;
    target.rlEmpty = null;
    target.empty = null;

    viewTestMore.setOnClickListener(null);
    viewTestMore = null;
    viewCourseMore.setOnClickListener(null);
    viewCourseMore = null;
  }
}
