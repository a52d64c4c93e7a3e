/*
 * Created with the activity and its root view and used until unbind. The constructor throws if any
 * bound view is missing from the layout or has the wrong type.
 */
package com.android.smart.qndroid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.smart.qndroid.R;

/**
 * Binds SupervisorLiveActivity's views and routes btngo clicks to onEnterClick. unbind clears all of
 * it.
 */
public class SupervisorLiveActivity_ViewBinding implements Unbinder {
    private SupervisorLiveActivity target;

    private View btngoView;

    public SupervisorLiveActivity_ViewBinding(final SupervisorLiveActivity target, View source) {
        this.target = target;

        View view;
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        target.tvdate1 = Utils.findRequiredViewAsType(source, R.id.tvdate1, "field 'tvdate1'", TextView.class);
        target.tvdate2 = Utils.findRequiredViewAsType(source, R.id.tvdate2, "field 'tvdate2'", TextView.class);
        target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
        // One lookup serves both the field and the click listener, and the view is kept in
        // btngoView so that unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btngo, "field 'btngo' and method 'onEnterClick'");
        target.btngo = Utils.castView(view, R.id.btngo, "field 'btngo'", Button.class);
        btngoView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a single tap starts only one
        // permission request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEnterClick();
            }
        });
    }

    @Override
    public void unbind() {
        SupervisorLiveActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvname = null;
        target.tvdate1 = null;
        target.tvdate2 = null;
        target.tvcontent = null;
        target.btngo = null;

        // Removing the listener stops the detached button from calling into the activity.
        btngoView.setOnClickListener(null);
        btngoView = null;
    }
}
