/*
 * Binds the certificate row's seven views into a CertificateAdapter.CViewHolder and later clears
 * them. The constructor looks up each view by id under the source view and stores it straight into
 * the holder's field. unbind nulls those same fields and drops the holder reference, so each
 * binding can be cleared only once.
 */
package com.talverio.android.learncenter.ui.coursetrainv3.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

/**
 * Keeps the holder only until unbind, which uses the null check as its once-only guard.
 */
public class CertificateAdapter$CViewHolder_ViewBinding implements Unbinder {
    private CertificateAdapter.CViewHolder target;

    public CertificateAdapter$CViewHolder_ViewBinding(CertificateAdapter.CViewHolder target, View source) {
        this.target = target;

        // Each ButterKnife lookup fails at construction if the id is absent under source or the
        // view is not the named type, so the row layout must contain all seven.
        target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
        target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
        target.tvdate = Utils.findRequiredViewAsType(source, R.id.tvdate, "field 'tvdate'", TextView.class);
        target.tvcompany = Utils.findRequiredViewAsType(source, R.id.tvcompany, "field 'tvcompany'", TextView.class);
        target.tvnum = Utils.findRequiredViewAsType(source, R.id.tvnum, "field 'tvnum'", TextView.class);

    }

    @Override
    public void unbind() {
        CertificateAdapter.CViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding must be paired
        // with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardview = null;
        target.tvtitle = null;
        target.tvname = null;
        target.tvcontent = null;
        target.tvdate = null;
        target.tvcompany = null;
        target.tvnum = null;

    }
}
