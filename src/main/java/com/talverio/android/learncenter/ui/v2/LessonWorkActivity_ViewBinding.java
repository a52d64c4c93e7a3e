/*
 * Binds LessonWorkActivity's eight view fields by id in the source view and sends btngo clicks to
 * onmclick. unbind clears every field and detaches the click listener. It can run once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class LessonWorkActivity_ViewBinding implements Unbinder {
  private LessonWorkActivity target;

  /**
   * Kept so unbind can still reach the button and remove its listener after target.btngo has been
   * nulled.
   */
  private View btngoView;

  public LessonWorkActivity_ViewBinding(final LessonWorkActivity target, View source) {
    this.target = target;

    View view;
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.ivsore = Utils.findRequiredViewAsType(source, R.id.ivsore, "field 'ivsore'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    // Found first as a plain View, so the same reference is used for the typed field and for the
    // listener.
    view = Utils.findRequiredView(source, R.id.btngo, "field 'btngo' and method 'onmclick'");
    target.btngo = Utils.castView(view, R.id.btngo, "field 'btngo'", Button.class);
    btngoView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // does not run onmclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
    target.lltext = Utils.findRequiredViewAsType(source, R.id.lltext, "field 'lltext'", LinearLayout.class);
    target.edtup = Utils.findRequiredViewAsType(source, R.id.edtup, "field 'edtup'", EditText.class);
    target.llfile = Utils.findRequiredViewAsType(source, R.id.llfile, "field 'llfile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LessonWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvname = null;
    target.tvcontent = null;
    target.ivsore = null;
    target.listview = null;
    target.btngo = null;
    target.lltext = null;
    target.edtup = null;
    target.llfile = null;

    // The anonymous listener captures target, so removing it drops the button's reference to the
    // activity.
    btngoView.setOnClickListener(null);
    btngoView = null;
  }
}
