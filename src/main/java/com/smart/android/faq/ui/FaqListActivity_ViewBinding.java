/*
 * Binds the four filter views to their fields and routes clicks. The category label and its arrow
 * both call chooseClassify, and the status label and its arrow both call chooseStatus, each
 * through a debouncing listener. Each view is kept in a field so unbind can detach its listener.
 * unbind also nulls the target's fields and throws if it is called twice.
 */
package com.smart.android.faq.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class FaqListActivity_ViewBinding implements Unbinder {
  private FaqListActivity target;

  /**
   * One field per clickable view, so each listener can be removed in unbind.
   */
  private View tvClassifyView;

  private View ivClassifyView;

  private View tvStatusView;

  private View ivStatusView;

  public FaqListActivity_ViewBinding(final FaqListActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing. The quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_classify, "field 'tvClassify' and method 'chooseClassify'");
    target.tvClassify = Utils.castView(view, R.id.tv_classify, "field 'tvClassify'", TextView.class);
    tvClassifyView = view;
    // The debouncing listener ignores a quick second tap, so one tap does not open the popup
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseClassify(v);
      }
    });
    // The arrow calls the same handler as the label, so tapping either opens the category popup.
    view = Utils.findRequiredView(source, R.id.iv_classify, "field 'ivClassify' and method 'chooseClassify'");
    target.ivClassify = Utils.castView(view, R.id.iv_classify, "field 'ivClassify'", ImageView.class);
    ivClassifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseClassify(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tvStatus' and method 'chooseStatus'");
    target.tvStatus = Utils.castView(view, R.id.tv_status, "field 'tvStatus'", TextView.class);
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseStatus(v);
      }
    });
    // Same wiring for the status arrow: it opens the status popup like its label.
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'chooseStatus'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    ivStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseStatus(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaqListActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClassify = null;
    target.ivClassify = null;
    target.tvStatus = null;
    target.ivStatus = null;

    // Detaches every click listener before the view references are dropped.
    tvClassifyView.setOnClickListener(null);
    tvClassifyView = null;
    ivClassifyView.setOnClickListener(null);
    ivClassifyView = null;
    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
  }
}
