/*
 * Connects a ChapterViewHolder to its group row. It fills the chapter name, tip icon and expand
 * arrow fields by id, and it routes clicks on the tip icon into the holder's tip method. unbind
 * clears the fields and detaches that click listener, and it may run only once.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseChapterSessionLessonAdapter$ChapterViewHolder_ViewBinding implements Unbinder {
  private CourseChapterSessionLessonAdapter.ChapterViewHolder target;

  private View tipView;

  public CourseChapterSessionLessonAdapter$ChapterViewHolder_ViewBinding(final CourseChapterSessionLessonAdapter.ChapterViewHolder target,
      View source) {
    this.target = target;

    target.chapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'chapterName'", TextView.class);
    // The tip icon is fetched once as a plain View so that the same instance can be cast for the
    // field, kept in tipView and given the click listener.
    View view = Utils.findRequiredView(source, R.id.image_tip, "field 'imageTip' and method 'tip'");
    target.imageTip = Utils.castView(view, R.id.image_tip, "field 'imageTip'", ImageView.class);
    this.tipView = view;
    // The debouncing listener drops a click that comes too soon after an earlier one, then passes
    // the view to tip, which reads the item from the view's tag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tip(v);
      }
    });
    // This arrow field is found by id image_up, while the session holder's arrow uses
    // image_up_down.
    target.imageUpDown = Utils.findRequiredViewAsType(source, R.id.image_up, "field 'imageUpDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    CourseChapterSessionLessonAdapter.ChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterName = null;
    target.imageTip = null;
    target.imageUpDown = null;

    // Removing the listener drops its captured reference to target, which clearing the fields
    // alone would leave in place.
    tipView.setOnClickListener(null);
    tipView = null;
  }
}
