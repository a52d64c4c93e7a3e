/*
 * ButterKnife binding that fills the session holder's name view from its item view and clears it
 * on unbind, throwing on a second unbind.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseSessionAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  private CourseSessionAdapter.SessionViewHolder target;

  public CourseSessionAdapter$SessionViewHolder_ViewBinding(
      CourseSessionAdapter.SessionViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout has no tv_session_name TextView.
    target.mSessionName = Utils.findRequiredViewAsType(source, R.id.tv_session_name, "field 'mSessionName'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseSessionAdapter.SessionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSessionName = null;
  }
}
