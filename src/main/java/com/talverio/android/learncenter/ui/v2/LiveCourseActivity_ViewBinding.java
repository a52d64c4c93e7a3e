/*
 * Binds LiveCourseActivity's views with ButterKnife. It looks up each required view by id in the
 * inflated layout, casts it to the field's type, and wires the go button's clicks to onmclick;
 * unbind reverses all of this.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LiveCourseActivity_ViewBinding implements Unbinder {
  private LiveCourseActivity target;

  private View goView;

  public LiveCourseActivity_ViewBinding(final LiveCourseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btngo, "field 'btngo' and method 'onmclick'");
    target.btngo = Utils.castView(view, R.id.btngo, "field 'btngo'", Button.class);
    // Kept so unbind can remove the click listener.
    goView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // starts one permission flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onmclick(clicked);
      }
    });
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvtime = Utils.findRequiredViewAsType(source, R.id.tvtime, "field 'tvtime'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.llfile = Utils.findRequiredViewAsType(source, R.id.llfile, "field 'llfile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveCourseActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btngo = null;
    target.tvname = null;
    target.tvtime = null;
    target.tvcontent = null;
    target.listview = null;
    target.llfile = null;

    // Detaching the listener lets the button drop its reference to the activity.
    goView.setOnClickListener(null);
    goView = null;
  }
}
