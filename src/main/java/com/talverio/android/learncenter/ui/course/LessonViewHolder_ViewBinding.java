/*
 * Looks up each view the LessonViewHolder fields need in the row layout and assigns it to that
 * field. It sends taps on the icon to the holder's click method through a debouncing listener.
 * unbind reverses this and can run only once.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LessonViewHolder_ViewBinding implements Unbinder {
  private LessonViewHolder target;

  /**
   * Kept so unbind can still detach the listener after the holder's mType field has been cleared.
   */
  private View typeView;

  public LessonViewHolder_ViewBinding(final LessonViewHolder target, View source) {
    this.target = target;

    target.lessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'lessonName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatus'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the error text names both if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.iv_one, "field 'mType' and method 'click'");
    target.mType = Utils.castView(view, R.id.iv_one, "field 'mType'", ImageView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.LessonRoot = Utils.findRequiredView(source, R.id.ll_lesson, "field 'LessonRoot'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    LessonViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonName = null;
    target.mStatus = null;
    target.mType = null;
    target.LessonRoot = null;
    target.line = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
