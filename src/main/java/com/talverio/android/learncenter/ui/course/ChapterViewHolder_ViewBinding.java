/*
 * Connects ChapterViewHolder to its row view: looks up the name text, tip icon and up image by id,
 * and routes the tip icon's clicks to the holder's tip method. unbind removes that listener,
 * clears the fields and throws if called twice.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class ChapterViewHolder_ViewBinding implements Unbinder {
  private ChapterViewHolder target;

  private View tipView;

  public ChapterViewHolder_ViewBinding(final ChapterViewHolder target, View source) {
    this.target = target;

    target.chapterName = Utils.findRequiredViewAsType(source, R.id.tv_chapter_name, "field 'chapterName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.image_tip, "field 'imageTip' and method 'tip'");
    target.imageTip = Utils.castView(view, R.id.image_tip, "field 'imageTip'", ImageView.class);
    tipView = view;
    // The debouncing listener suppresses clicks that arrive before the previous one has been
    // handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tip(v);
      }
    });
    target.imageUpDown = Utils.findRequiredViewAsType(source, R.id.image_up, "field 'imageUpDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chapterName = null;
    target.imageTip = null;
    target.imageUpDown = null;

    // tipView is kept so the click listener can be removed here after the holder's own field has
    // been nulled.
    tipView.setOnClickListener(null);
    tipView = null;
  }
}
