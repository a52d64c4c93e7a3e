/*
 * Looks up the number TextView of an answer-sheet cell and stores it in the ViewHolder's mIndex,
 * then clears it on unbind.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestAnswerActivity$ViewHolder_ViewBinding implements Unbinder {

    private TestAnswerActivity.ViewHolder target;

    public TestAnswerActivity$ViewHolder_ViewBinding(TestAnswerActivity.ViewHolder target, View source) {
        this.target = target;

        target.mIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        TestAnswerActivity.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIndex = null;
    }
}
