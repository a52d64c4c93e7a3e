/*
 * Binds VideoUploadDialog's three view fields and wires its dismiss view to onDismissClick,
 * undoing all of this on unbind.
 */
package com.smart.android.faq.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.faq.R;

public class VideoUploadDialog_ViewBinding implements Unbinder {
  private VideoUploadDialog target;

  private View dismissView;

  public VideoUploadDialog_ViewBinding(final VideoUploadDialog target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextView'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescription'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload, "field 'mProgressBar'", ProgressBar.class);
    // The quoted text names the method that this view's click will call and is used in the error
    // message if the view is missing.
    dismissView = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'onDismissClick'");

    // The debouncing listener ignores a second tap that comes in quick succession, so the dialog's
    // dismiss handling is not run twice.
    dismissView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoUploadDialog target = this.target;
    // Unbinding twice throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDescription = null;
    target.mProgressBar = null;

      // The click handler is removed before the stored view reference is dropped, so the view no
      // longer calls into the dialog.
      dismissView.setOnClickListener(null);
      dismissView=null;
  }
}
