package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CoursePracticalAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private CoursePracticalAdapter.LessonViewHolder target;

  /**
   * LessonRoot and content are bound as plain View without a type check. lessonName and mStatus
   * must be TextView, so image_status must be a TextView in the layout.
   */
  public CoursePracticalAdapter$LessonViewHolder_ViewBinding(
      CoursePracticalAdapter.LessonViewHolder target, View source) {
    this.target = target;

    target.lessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'lessonName'", TextView.class);
    target.LessonRoot = Utils.findRequiredView(source, R.id.ll_lesson, "field 'LessonRoot'");
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'mStatus'", TextView.class);
    target.content = Utils.findRequiredView(source, R.id.ll_container, "field 'content'");
  }

  @Override
  public void unbind() {
    // A repeated unbind throws IllegalStateException. The first call clears target, then all four
    // fields.
    CoursePracticalAdapter.LessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonName = null;
    target.LessonRoot = null;
    target.mStatus = null;
    target.content = null;
  }
}
