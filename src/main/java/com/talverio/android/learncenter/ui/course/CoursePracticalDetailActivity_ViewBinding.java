/*
 * ButterKnife binding that looks up each required view in the source view and assigns it to the
 * activity's field, routing reupload taps through a debouncing click listener to reupload().
 * unbind clears those fields and the listener, and a second unbind throws.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.AudioLayout;
import com.talverio.android.learncenter.wdiget.CoverPlayer;

public class CoursePracticalDetailActivity_ViewBinding implements Unbinder {
  private CoursePracticalDetailActivity target;

  private View reuploadView;

  public CoursePracticalDetailActivity_ViewBinding(final CoursePracticalDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mPlayer'", CoverPlayer.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'mTextView'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'mStatus'", ImageView.class);
    // One lookup serves both the mRlReupload field and the click binding.
    view = Utils.findRequiredView(source, R.id.rl_reupload, "field 'mRlReupload' and method 'reupload'");
    target.mRlReupload = Utils.castView(view, R.id.rl_reupload, "field 'mRlReupload'", RelativeLayout.class);
    // Kept so unbind can detach the click listener.
    reuploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reupload();
      }
    });
    target.feedback = Utils.findRequiredView(source, R.id.ll_feedback, "field 'feedback'");
    target.mAudioLayout = Utils.findRequiredViewAsType(source, R.id.player_audio, "field 'mAudioLayout'", AudioLayout.class);
  }

  @Override
  public void unbind() {
    CoursePracticalDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind fail here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.mRecyclerView = null;
    target.mTextView = null;
    target.mStatus = null;
    target.mRlReupload = null;
    target.feedback = null;
    target.mAudioLayout = null;

    reuploadView.setOnClickListener(null);
    reuploadView = null;
  }
}
