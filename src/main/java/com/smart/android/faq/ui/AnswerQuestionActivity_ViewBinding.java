/*
 * Links AnswerQuestionActivity's annotated view fields to views found by id under the given root.
 * Clicks on the ivdel view go to the activity's onClick through a debouncing listener. unbind
 * undoes this by nulling those fields and removing the listener. It may run only once: a second
 * call finds target cleared and throws IllegalStateException.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;

public class AnswerQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also marks whether the bindings are still live.
   */
  private AnswerQuestionActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewIvdel;

  public AnswerQuestionActivity_ViewBinding(final AnswerQuestionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing one of these ids fails here, and the field name
    // appears in the error text.
    target.llplay = Utils.findRequiredViewAsType(source, R.id.llplay, "field 'llplay'", LinearLayout.class);
    target.apview3 = Utils.findRequiredViewAsType(source, R.id.apview3, "field 'apview3'", AudioPlayView3.class);
    target.edtcontent = Utils.findRequiredViewAsType(source, R.id.edtcontent, "field 'edtcontent'", EditText.class);
    target.tvcount = Utils.findRequiredViewAsType(source, R.id.tvcount, "field 'tvcount'", TextView.class);
    target.tvquestion = Utils.findRequiredViewAsType(source, R.id.tvquestion, "field 'tvquestion'", TextView.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivdel, "method 'onClick'");
    viewIvdel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the check above and throws.
    this.target = null;

    target.llplay = null;
    target.apview3 = null;
    target.edtcontent = null;
    target.tvcount = null;
    target.tvquestion = null;
    target.fragment = null;

    // Removing the listener stops late clicks from calling onClick on an unbound activity.
    viewIvdel.setOnClickListener(null);
    viewIvdel = null;
  }
}
