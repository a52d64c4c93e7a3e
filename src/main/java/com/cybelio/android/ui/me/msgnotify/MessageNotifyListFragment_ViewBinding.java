/*
 * Connects a MessageNotifyListFragment to the views inside a root view. The constructor finds the
 * bottom bar and the two text buttons, stores them in the fragment's fields, and sends clicks on
 * both buttons to the fragment's one onClick method. The binding keeps its own references to the
 * two clickable views so that unbind can detach their listeners. Unbind may run only once; after
 * it, the fragment's view fields are null.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MessageNotifyListFragment_ViewBinding implements Unbinder {
  private MessageNotifyListFragment target;

  private View tvdoreadView;

  private View tvdoDelView;

  public MessageNotifyListFragment_ViewBinding(final MessageNotifyListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout has no view with that id, and the quoted text
    // names the field in the error.
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvdoread, "field 'tvdoread' and method 'onClick'");
    target.tvdoread = Utils.castView(view, R.id.tvdoread, "field 'tvdoread'", TextView.class);
    tvdoreadView = view;
    // Both buttons call the same onClick with the clicked view, so the fragment has to tell the
    // two buttons apart by that view; the debouncing listener drops a repeat click that arrives
    // before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdoDel, "field 'tvdoDel' and method 'onClick'");
    target.tvdoDel = Utils.castView(view, R.id.tvdoDel, "field 'tvdoDel'", TextView.class);
    tvdoDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotifyListFragment target = this.target;
    // A second unbind fails here rather than clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llbottom = null;
    target.tvdoread = null;
    target.tvdoDel = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding on to
    // the fragment.
    tvdoreadView.setOnClickListener(null);
    tvdoreadView = null;
    tvdoDelView.setOnClickListener(null);
    tvdoDelView = null;
  }
}
