/*
 * Binds CopyUserAdapter.CopyUserHolder's avatar and name views by id in the constructor and clears
 * both fields in unbind. A second unbind throws because the stored holder is already null.
 */
package com.cybelio.android.ui.me.msgnotify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybelio.android.R;

public class MessageNotifyDetailsActivity$CopyUserAdapter$CopyUserHolder_ViewBinding implements Unbinder {
    private MessageNotifyDetailsActivity.CopyUserAdapter.CopyUserHolder holder;

    public MessageNotifyDetailsActivity$CopyUserAdapter$CopyUserHolder_ViewBinding(MessageNotifyDetailsActivity.CopyUserAdapter.CopyUserHolder target, View source) {
        this.holder = target;
        // Both lookups are required. A row layout lacking ivlogo or tvname, or holding another
        // view type there, fails at bind time rather than later in bindHolder.
        target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageNotifyDetailsActivity.CopyUserAdapter.CopyUserHolder target = this.holder;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            target.ivlogo = null;
            target.tvname = null;
        }
    }
}
