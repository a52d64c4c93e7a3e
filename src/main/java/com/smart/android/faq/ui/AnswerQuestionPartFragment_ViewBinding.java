/*
 * Binds the answer fragment's view fields by resource id and sends taps on the revise link to the
 * fragment's onClick. unbind nulls each bound field and removes the click listener. It may run
 * only once: a second call throws IllegalStateException.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.audiorec.widget.AudioPlayView3;
import com.smart.android.faq.R;
import com.smart.android.faq.widget.FaqHelpView;
import com.smart.android.widget.ExpandableTextView;

public class AnswerQuestionPartFragment_ViewBinding implements Unbinder {
  private AnswerQuestionPartFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View tvreviseView;

  public AnswerQuestionPartFragment_ViewBinding(final AnswerQuestionPartFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.tvanswer = Utils.findRequiredViewAsType(source, R.id.tvanswer, "field 'tvanswer'", ExpandableTextView.class);
    target.llempty = Utils.findRequiredViewAsType(source, R.id.llempty, "field 'llempty'", RelativeLayout.class);
    target.llcontent = Utils.findRequiredViewAsType(source, R.id.llcontent, "field 'llcontent'", RelativeLayout.class);
    target.apview3 = Utils.findRequiredViewAsType(source, R.id.apview3, "field 'apview3'", AudioPlayView3.class);
    target.tvdate2 = Utils.findRequiredViewAsType(source, R.id.tvdate2, "field 'tvdate2'", TextView.class);
    target.faqhelpview = Utils.findRequiredViewAsType(source, R.id.faqhelpview, "field 'faqhelpview'", FaqHelpView.class);
    view = Utils.findRequiredView(source, R.id.tvrevise, "field 'tvrevise' and method 'onClick'");
    target.tvrevise = Utils.castView(view, R.id.tvrevise, "field 'tvrevise'", TextView.class);
    tvreviseView = view;
    // ButterKnife's debouncing listener drops a rapid repeat tap, so the edit screen is not
    // launched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerQuestionPartFragment target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvanswer = null;
    target.llempty = null;
    target.llcontent = null;
    target.apview3 = null;
    target.tvdate2 = null;
    target.faqhelpview = null;
    target.tvrevise = null;

    tvreviseView.setOnClickListener(null);
    tvreviseView = null;
  }
}
