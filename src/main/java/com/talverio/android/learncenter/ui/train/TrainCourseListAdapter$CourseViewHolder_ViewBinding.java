/*
 * Connects a course row's view fields to the views in its item layout, and later releases them.
 * The constructor looks up four views by id in the row and assigns them to the holder. unbind
 * drops the holder and nulls those fields. It may run only once, because a second call finds the
 * target already cleared and throws.
 */
package com.talverio.android.learncenter.ui.train;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TrainCourseListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private TrainCourseListAdapter.CourseViewHolder target;

  public TrainCourseListAdapter$CourseViewHolder_ViewBinding(TrainCourseListAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    target.courseImage = Utils.findRequiredViewAsType(source, R.id.image_course_image, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseName'", TextView.class);
    target.courseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'courseInfo'", TextView.class);
    target.banseekbar = Utils.findRequiredViewAsType(source, R.id.banseekbar, "field 'banseekbar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    TrainCourseListAdapter.CourseViewHolder target = this.target;
    // Clearing target before the fields means any later unbind call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseImage = null;
    target.courseName = null;
    target.courseInfo = null;
    target.banseekbar = null;
  }
}
