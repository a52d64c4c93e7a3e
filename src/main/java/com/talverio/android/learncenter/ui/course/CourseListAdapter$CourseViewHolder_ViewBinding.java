/*
 * Fills the four view fields of a course list row holder from the views under its item view,
 * checked by id and type, and clears them on unbind.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseListAdapter$CourseViewHolder_ViewBinding implements Unbinder {
  private CourseListAdapter.CourseViewHolder target;

  public CourseListAdapter$CourseViewHolder_ViewBinding(CourseListAdapter.CourseViewHolder target,
      View source) {
    this.target = target;

    // The course image and the type icon must both be ImageViews; a view of another type under
    // either id makes the lookup throw.
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.image_course_image, "field 'courseImage'", ImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'courseName'", TextView.class);
    target.courseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'courseDesc'", TextView.class);
    target.courseType = Utils.findRequiredViewAsType(source, R.id.image_type, "field 'courseType'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseListAdapter.CourseViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseImage = null;
    target.courseName = null;
    target.courseDesc = null;
    target.courseType = null;
  }
}
