/*
 * Looks up the seven views RealiaMatterDetailActivity uses to show a lesson and assigns them to
 * its fields. unbind() nulls each one and throws on a repeated call, so the activity must not read
 * these fields after unbinding.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class RealiaMatterDetailActivity_ViewBinding implements Unbinder {
  private RealiaMatterDetailActivity target;

  public RealiaMatterDetailActivity_ViewBinding(RealiaMatterDetailActivity target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'type'", TextView.class);
    target.step = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'step'", ListView.class);
    // The same container later receives either the video player or the fallback image that
    // bindLesson builds.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFrameLayout'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // llStep is taken as a plain View without a cast because the activity only toggles its
    // visibility.
    target.llStep = Utils.findRequiredView(source, R.id.ll_step, "field 'llStep'");
    target.mListViewContent = Utils.findRequiredViewAsType(source, R.id.list_view_content, "field 'mListViewContent'", ListView.class);
  }

  @Override
  public void unbind() {
    RealiaMatterDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.step = null;
    target.mFrameLayout = null;
    target.scrollView = null;
    target.llStep = null;
    target.mListViewContent = null;
  }
}
