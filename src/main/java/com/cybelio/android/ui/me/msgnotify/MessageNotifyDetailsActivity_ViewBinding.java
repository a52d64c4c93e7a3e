/*
 * Binds the six views MessageNotifyDetailsActivity uses by id in the constructor. These are the
 * status text, the executor and copied-user lists, and the start, end and finish times. unbind
 * nulls them so the activity no longer holds its views.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MessageNotifyDetailsActivity_ViewBinding implements Unbinder {
    private MessageNotifyDetailsActivity target;

    public MessageNotifyDetailsActivity_ViewBinding(MessageNotifyDetailsActivity target, View source) {
        this.target = target;
        target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
        // Both lists are bound as RecyclerView. initData dereferences them to set layout managers
        // and adapters, so this binding must exist before initData runs.
        target.rvExecutor = Utils.findRequiredViewAsType(source, R.id.rvExecutor, "field 'rvExecutor'", RecyclerView.class);
        target.rvCopy = Utils.findRequiredViewAsType(source, R.id.rvCopy, "field 'rvCopy'", RecyclerView.class);
        target.tvstart = Utils.findRequiredViewAsType(source, R.id.tvstart, "field 'tvstart'", TextView.class);
        target.tvend = Utils.findRequiredViewAsType(source, R.id.tvend, "field 'tvend'", TextView.class);
        target.tvfinish = Utils.findRequiredViewAsType(source, R.id.tvfinish, "field 'tvfinish'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageNotifyDetailsActivity target = this.target;
        // Calling unbind twice throws, since the first call already set target to null.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvstatus = null;
            target.rvExecutor = null;
            target.rvCopy = null;
            target.tvstart = null;
            target.tvend = null;
            target.tvfinish = null;
        }
    }
}
