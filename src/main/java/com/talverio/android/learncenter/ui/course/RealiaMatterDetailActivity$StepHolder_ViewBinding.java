/*
 * Binds the number, content and wrong TextViews of each RealiaMatterDetailActivity.StepHolder row
 * by id. unbind() nulls the same three fields and refuses to run a second time.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity$StepHolder_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity.StepHolder target;

  public RealiaMatterDetailActivity$StepHolder_ViewBinding(RealiaMatterDetailActivity.StepHolder target,
      View source) {
    this.target = target;

    target.no = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'no'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    // tv_wrong is bound as a required view even though StepHolder.bindData never writes to it, so
    // every step row layout must still contain that id.
    target.wrong = Utils.findRequiredViewAsType(source, R.id.tv_wrong, "field 'wrong'", TextView.class);
  }

  @Override
  public void unbind() {
    RealiaMatterDetailActivity.StepHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no = null;
    target.content = null;
    target.wrong = null;
  }
}
