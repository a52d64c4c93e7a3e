/*
 * Connects TestAnswerActivity's layout to its code: it stores the RecyclerView in mRecyclerView
 * and routes clicks on the submit button to next() through a debouncing listener. unbind drops the
 * field, detaches the listener and may run only once.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;

public class TestAnswerActivity_ViewBinding implements Unbinder {

    private TestAnswerActivity target;

    private View submitButton;

    public TestAnswerActivity_ViewBinding(TestAnswerActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'next'");
        submitButton = view;
        // DebouncingOnClickListener drops repeated taps that arrive before the main thread
        // re-enables it, which limits duplicate confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next();
            }
        });
    }

    @Override
    public void unbind() {
        TestAnswerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // The listener captures target, so it is detached before the button reference is dropped.
        submitButton.setOnClickListener(null);
        submitButton = null;
    }
}
