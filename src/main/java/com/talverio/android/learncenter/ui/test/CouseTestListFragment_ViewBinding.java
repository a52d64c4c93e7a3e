/*
 * Binds the fragment's empty-data view by id so CouseTestListFragment can show or hide it, and
 * nulls the field on unbind; a second unbind throws IllegalStateException.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class CouseTestListFragment_ViewBinding implements Unbinder {

    private CouseTestListFragment target;

    public CouseTestListFragment_ViewBinding(CouseTestListFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the fragment layout has no view with this id.
        target.empty = Utils.findRequiredView(source, R.id.tv_empty_data, "field 'empty'");
    }

    @Override
    public void unbind() {
        CouseTestListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.empty = null;
    }
}
