/*
 * Connects CourseChapterFragment to its layout: the constructor assigns the list and the
 * empty-state view found by id, failing with an exception if either is missing, and unbind nulls
 * them.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseChapterFragment_ViewBinding implements Unbinder {
  private CourseChapterFragment target;

  public CourseChapterFragment_ViewBinding(CourseChapterFragment target, View source) {
    this.target = target;

    target.expandListView = Utils.findRequiredViewAsType(source, R.id.expanded_list_view, "field 'expandListView'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.tv_empty_data, "field 'empty'");
  }

  @Override
  public void unbind() {
    CourseChapterFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandListView = null;
    target.empty = null;
  }
}
