/*
 * Fills the four annotated view fields of a question row holder from its item view, and clears
 * them again on unbind.
 */
package com.smart.android.faq.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class QuestionAdapter$QHolder_ViewBinding implements Unbinder {
  private QuestionAdapter.QHolder target;

  public QuestionAdapter$QHolder_ViewBinding(QuestionAdapter.QHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the view, or when the view found has a
    // different type. The quoted field name is used in the error message.
    target.image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'image_logo'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
    target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionAdapter.QHolder target = this.target;
    // A second unbind has no target left, so it throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the views.
    target.image_logo = null;
    target.tvtitle = null;
    target.tvstatus = null;
    target.tvcontent = null;
  }
}
