/*
 * Binds the video fragment's player, upload label, redo button and upload panel by id, and routes
 * debounced clicks on the label to onmclick. Each lookup fails with the given description if the
 * layout lacks that view. unbind clears the four fields and the label's listener.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.talverio.android.learncenter.R;

public class LessonWorkVideoFragment_ViewBinding implements Unbinder {
  private LessonWorkVideoFragment target;

  private View tvupnameView;

  public LessonWorkVideoFragment_ViewBinding(final LessonWorkVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mVideoPlayer'", StandardGSYVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.tvupname, "field 'tvupname' and method 'onmclick'");
    target.tvupname = Utils.castView(view, R.id.tvupname, "field 'tvupname'", TextView.class);
    tvupnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onmclick(v);
      }
    });
    // The redo button gets no listener here, because afterBindViews sets its own.
    target.reBtn =
        Utils.findRequiredViewAsType(source, R.id.reBtn, "field 'reBtn'", Button.class);
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'",
      RelativeLayout.class);
  }

  @Override public void unbind() {
    LessonWorkVideoFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.tvupname = null;
    target.reBtn = null;
    target.ll_upload = null;

    tvupnameView.setOnClickListener(null);
    tvupnameView = null;
  }
}
