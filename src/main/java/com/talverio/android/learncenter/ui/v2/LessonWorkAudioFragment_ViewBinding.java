/*
 * Binds the audio fragment's views by id and routes clicks on the upload label and the redo button
 * to onmclick. The constructor looks up each required view, failing with the given description if
 * the layout lacks it, and stores it in the fragment's field. It also keeps the two clickable
 * views so unbind can detach their listeners. unbind clears every bound field and both listeners.
 */
package com.talverio.android.learncenter.ui.v2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.audiorec.widget.AudioPlayView;
import com.talverio.android.learncenter.R;

public class LessonWorkAudioFragment_ViewBinding implements Unbinder {
  private LessonWorkAudioFragment target;

  private View tvupnameView;
  private View reBtnView;

  public LessonWorkAudioFragment_ViewBinding(final LessonWorkAudioFragment target,
      View source) {
    this.target = target;

    View view;
    // The label is looked up once, then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tvupname, "field 'tvupname' and method 'onmclick'");
    target.tvupname = Utils.castView(view, R.id.tvupname, "field 'tvupname'", TextView.class);
    tvupnameView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding them to onmclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onmclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reBtn, "field 'reBtn' and method 'onmclick'");
    target.reBtn = Utils.castView(view, R.id.reBtn, "field 'reBtn'", Button.class);
    reBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onmclick(v);
      }
    });
    target.ll_upload = Utils.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'",
        RelativeLayout.class);
    target.llaudio =
        Utils.findRequiredViewAsType(source, R.id.llaudio, "field 'llaudio'", RelativeLayout.class);
    target.audioView =
        Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioPlayView.class);
  }

  @Override public void unbind() {
    LessonWorkAudioFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvupname = null;
    target.reBtn = null;
    target.ll_upload = null;
    target.llaudio = null;
    target.audioView = null;

    // Detaching the listeners stops the views from calling into the fragment after it is unbound.
    tvupnameView.setOnClickListener(null);
    tvupnameView = null;
    reBtnView.setOnClickListener(null);
    reBtnView = null;
  }
}
