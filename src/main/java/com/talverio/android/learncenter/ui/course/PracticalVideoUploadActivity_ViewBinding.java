/*
 * Wires PracticalVideoUploadActivity's views from a layout with ButterKnife. The constructor finds
 * each required view by id and stores it in the activity's fields. It also attaches debounced
 * click listeners that forward to next() and upload(View). unbind() reverses this by clearing the
 * fields and detaching both listeners, and it can succeed only once per binding.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class PracticalVideoUploadActivity_ViewBinding implements Unbinder {
  private PracticalVideoUploadActivity target;

  /**
   * Kept so unbind() can detach the listener that forwards to next(), even though the activity's
   * own field for the button is cleared first.
   */
  private View viewNext;

  private View viewUpload;

  public PracticalVideoUploadActivity_ViewBinding(final PracticalVideoUploadActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the id is absent, so a
    // layout without btn_next fails here, during construction.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mButton' and method 'next'");
    target.mButton = Utils.castView(view, R.id.btn_next, "field 'mButton'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_upload, "field 'imageUpload' and method 'upload'");
    target.imageUpload = Utils.castView(view, R.id.image_upload, "field 'imageUpload'", TextView.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload(v);
      }
    });
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  public void unbind() {
    PracticalVideoUploadActivity target = this.target;
    // A second unbind() call lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
    target.imageVideo = null;
    target.imageUpload = null;
    target.mVideoPlayer = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
