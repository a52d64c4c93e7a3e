/*
 * Connects a LessonViewHolder to whichever lesson layout the adapter inflated. It fills the lesson
 * name, type icon, row container and lock icon by id and nulls them in unbind. Every lesson layout
 * variant must therefore contain all four ids, each with the expected view type.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseChapterSessionLessonAdapter$LessonViewHolder_ViewBinding implements Unbinder {
  private CourseChapterSessionLessonAdapter.LessonViewHolder target;

  public CourseChapterSessionLessonAdapter$LessonViewHolder_ViewBinding(CourseChapterSessionLessonAdapter.LessonViewHolder target,
      View source) {
    this.target = target;

    target.lessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'lessonName'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'mType'", ImageView.class);
    // LessonRoot is looked up without a cast, so any view type at ll_lesson is accepted; the
    // adapter later changes only its background.
    target.LessonRoot = Utils.findRequiredView(source, R.id.ll_lesson, "field 'LessonRoot'");
    target.lock = Utils.findRequiredViewAsType(source, R.id.image_lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseChapterSessionLessonAdapter.LessonViewHolder target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lessonName = null;
    target.mType = null;
    target.LessonRoot = null;
    target.lock = null;
  }
}
