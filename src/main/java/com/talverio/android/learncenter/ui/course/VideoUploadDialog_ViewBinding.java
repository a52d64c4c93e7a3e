/*
 * Binds VideoUploadDialog's three display views and sends clicks on tv_dismiss, through a
 * debouncing listener, to the dialog's diss() method. unbind() clears the fields, detaches that
 * listener and throws when called again.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class VideoUploadDialog_ViewBinding implements Unbinder {
  private VideoUploadDialog target;

  /**
   * Holds the dismiss view only so that unbind() can remove its click listener; the dialog itself
   * keeps no field for this view.
   */
  private View viewDismiss;

  public VideoUploadDialog_ViewBinding(final VideoUploadDialog target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescription'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'mProgressBar'", ProgressBar.class);
    // This view has no matching field, so it is found but never cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'diss'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.diss();
      }
    });
  }

  @Override
  public void unbind() {
    VideoUploadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDescription = null;
    target.mProgressBar = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
