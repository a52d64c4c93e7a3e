/*
 * Looks up the three views of a CourseDescFragment in the given source view and assigns them to
 * its fields. Each lookup fails when the id is missing or the view has another type. unbind clears
 * those fields and the target so the fragment stops holding its views.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CourseDescFragment_ViewBinding implements Unbinder {
  private CourseDescFragment target;

  public CourseDescFragment_ViewBinding(CourseDescFragment target, View source) {
    this.target = target;

    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.llcard = Utils.findRequiredViewAsType(source, R.id.llcard, "field 'llcard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CourseDescFragment target = this.target;
    // A second unbind throws instead of passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.tvcontent = null;
    target.llcard = null;
  }
}
