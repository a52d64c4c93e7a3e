/*
 * Connects ChapterSessionViewHolder to its row view: the constructor looks up the name text and
 * the arrow image by id and assigns them to the holder, and unbind clears them again.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class ChapterSessionViewHolder_ViewBinding implements Unbinder {
  private ChapterSessionViewHolder target;

  public ChapterSessionViewHolder_ViewBinding(ChapterSessionViewHolder target, View source) {
    this.target = target;

    target.sessionName = Utils.findRequiredViewAsType(source, R.id.tv_session_name, "field 'sessionName'", TextView.class);
    target.mUpDown = Utils.findRequiredViewAsType(source, R.id.image_up_down, "field 'mUpDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChapterSessionViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionName = null;
    target.mUpDown = null;
  }
}
