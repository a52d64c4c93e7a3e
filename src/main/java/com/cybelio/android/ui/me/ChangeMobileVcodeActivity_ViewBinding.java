/*
 * Connects ChangeMobileVcodeActivity to its layout. The constructor looks up the content text view
 * and the next button inside source, failing if either id is absent, and sends button clicks
 * through a debouncing listener to next(). unbind() undoes this by clearing the field and the
 * listener, and it may run only once; a second call throws IllegalStateException.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class ChangeMobileVcodeActivity_ViewBinding implements Unbinder {
  private ChangeMobileVcodeActivity target;

  private View viewNext;

  public ChangeMobileVcodeActivity_ViewBinding(final ChangeMobileVcodeActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeMobileVcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
