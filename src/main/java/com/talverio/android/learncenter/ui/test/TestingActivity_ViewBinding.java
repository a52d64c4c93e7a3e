/*
 * Binds TestingActivity's four view fields from its layout and attaches debounced click handlers.
 * The tv_timer view is both the mTextView field and the trigger for timer(), while tv_anster
 * triggers anster(). unbind() undoes all of this once by nulling the fields and detaching both
 * listeners, and it throws if called again.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestingActivity_ViewBinding implements Unbinder {
  private TestingActivity target;

  /**
   * timerView and answerView hold the clickable views only so that unbind() can remove their
   * listeners.
   */
  private View timerView;

  private View answerView;

  public TestingActivity_ViewBinding(final TestingActivity target, View source) {
    this.target = target;

    View view;
    target.mCurrentType = Utils.findRequiredViewAsType(source, R.id.tv_test_type, "field 'mCurrentType'", TextView.class);
    target.mCurrentIndexView = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mCurrentIndexView'", TextView.class);
    // A single lookup serves both the field and the click handler, so the view is found once and
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_timer, "field 'mTextView' and method 'timer'");
    target.mTextView = Utils.castView(view, R.id.tv_timer, "field 'mTextView'", TextView.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.timer();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_anster, "method 'anster'");
    answerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.anster();
      }
    });
  }

  @Override
  public void unbind() {
    TestingActivity target = this.target;
    // The first unbind() nulls target, so a repeat call throws here before touching the cleared
    // fields or listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentType = null;
    target.mCurrentIndexView = null;
    target.mTextView = null;
    target.mRecyclerView = null;

    timerView.setOnClickListener(null);
    timerView = null;
    answerView.setOnClickListener(null);
    answerView = null;
  }
}
