/*
 * Binds QuestionCenterActivity's tag list view and routes clicks on R.id.llsearch to onmclick, and
 * unbind undoes both. The search view is kept in a field so that unbind can remove its click
 * listener.
 */
package com.talverio.android.electroniclesson.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.recyclerview.LQRRecyclerView;
import com.talverio.android.electroniclesson.R;

public class QuestionCenterActivity_ViewBinding implements Unbinder {
  private QuestionCenterActivity target;

  private View searchLayout;

  public QuestionCenterActivity_ViewBinding(final QuestionCenterActivity target, View source) {
    this.target = target;

    View view;
    target.rv_tags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'rv_tags'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llsearch, "method 'onmclick'");
    searchLayout = view;
    // DebouncingOnClickListener drops clicks that come right after one it has handled, so a quick
    // double tap opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionCenterActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.rv_tags = null;

    // Clearing the listener stops the view from calling back into the activity.
    searchLayout.setOnClickListener(null);
    searchLayout = null;
  }
}
