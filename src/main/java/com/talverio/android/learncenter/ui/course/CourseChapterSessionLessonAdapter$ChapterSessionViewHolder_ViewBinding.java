/*
 * Connects a ChapterSessionViewHolder to its row layout. The constructor finds the session name
 * text, expand arrow image and progress text inside source by id and stores them in the holder's
 * fields, and unbind nulls them again. Each lookup is required and typed, so a row layout that
 * lacks one of these ids, or holds another view type there, fails while the holder is built.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseChapterSessionLessonAdapter$ChapterSessionViewHolder_ViewBinding implements Unbinder {
  private CourseChapterSessionLessonAdapter.ChapterSessionViewHolder target;

  public CourseChapterSessionLessonAdapter$ChapterSessionViewHolder_ViewBinding(CourseChapterSessionLessonAdapter.ChapterSessionViewHolder target,
      View source) {
    this.target = target;

    target.sessionName = Utils.findRequiredViewAsType(source, R.id.tv_session_name, "field 'sessionName'", TextView.class);
    target.mUpDown = Utils.findRequiredViewAsType(source, R.id.image_up_down, "field 'mUpDown'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseChapterSessionLessonAdapter.ChapterSessionViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionName = null;
    target.mUpDown = null;
    target.mProgress = null;
  }
}
