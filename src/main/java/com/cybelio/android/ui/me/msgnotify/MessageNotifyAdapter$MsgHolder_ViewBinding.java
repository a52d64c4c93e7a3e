/*
 * Wires MessageNotifyAdapter.MsgHolder to its row layout. The constructor looks up each of the
 * seven row views by id and assigns it to the matching holder field. unbind later nulls those
 * fields so the holder drops its view references.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MessageNotifyAdapter$MsgHolder_ViewBinding implements Unbinder {
    private MessageNotifyAdapter.MsgHolder holder;

    public MessageNotifyAdapter$MsgHolder_ViewBinding(MessageNotifyAdapter.MsgHolder target, View source) {
        this.holder = target;
        target.ivSinglelogo = Utils.findRequiredViewAsType(source, R.id.ivSinglelogo, "field 'ivSinglelogo'", ImageView.class);
        // ivlogo must be a HeaderImageView, the type bindData needs for setList. A layout with a
        // missing or different view at this id fails here, not later during bindData.
        target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", HeaderImageView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
        target.tvstatus = Utils.findRequiredViewAsType(source, R.id.tvstatus, "field 'tvstatus'", TextView.class);
        target.ivcheck = Utils.findRequiredViewAsType(source, R.id.ivcheck, "field 'ivcheck'", ImageView.class);
        target.ivread = Utils.findRequiredViewAsType(source, R.id.ivread, "field 'ivread'", ImageView.class);
    }

    @Override
    public void unbind() {
        MessageNotifyAdapter.MsgHolder target = this.holder;
        // A second unbind finds holder already null and throws, so each binding can be released
        // only once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.ivSinglelogo = null;
            target.ivlogo = null;
            target.tvname = null;
            target.tvdate = null;
            target.tvstatus = null;
            target.ivcheck = null;
            target.ivread = null;
        }
    }
}
