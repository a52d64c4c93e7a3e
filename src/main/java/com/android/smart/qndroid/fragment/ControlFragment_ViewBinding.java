/*
 * Wires ControlFragment's layout into its fields and routes clicks on all five control buttons to
 * onControlClick. The constructor runs with the fragment and its root view and throws if a
 * required view is missing. unbind reverses every step and may be called only once. Each button
 * view is also kept in its own field here, because disconnect_button has no fragment field and
 * unbind needs every view to remove its listener.
 */
package com.android.smart.qndroid.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.smart.qndroid.R;

/**
 * Binds ControlFragment's views and routes clicks on five buttons to onControlClick. unbind clears them
 * again.
 */
public class ControlFragment_ViewBinding implements Unbinder {
    private ControlFragment target;

    private View cameraSwitchButtonView;
    private View disconnectButtonView;
    private View userButtonView;
    private View microphoneButtonView;
    private View cameraButtonView;

    /**
     * If an id is missing, the constructor throws with a message naming the field or method that
     * needed it.
     */
    public ControlFragment_ViewBinding(final ControlFragment target, View source) {
        this.target = target;

        View view;
        // The view must be an ImageButton; a view of another type makes the cast fail.
        view = Utils.findRequiredView(source, R.id.camera_switch_button, "field 'mCameraSwitchButton' and method 'onControlClick'");
        target.mCameraSwitchButton = Utils.castView(view, R.id.camera_switch_button, "field 'mCameraSwitchButton'", ImageButton.class);
        cameraSwitchButtonView = view;
        // Each listener passes along the clicked view, and onControlClick tells the buttons apart
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onControlClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.user_button, "field 'user_button' and method 'onControlClick'");
        target.user_button = Utils.castView(view, R.id.user_button, "field 'user_button'", ImageView.class);
        userButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onControlClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.microphone_button, "field 'mToggleMuteButton' and method 'onControlClick'");
        target.mToggleMuteButton = Utils.castView(view, R.id.microphone_button, "field 'mToggleMuteButton'", ImageView.class);
        microphoneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onControlClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_button, "field 'mToggleVideoButton' and method 'onControlClick'");
        target.mToggleVideoButton = Utils.castView(view, R.id.camera_button, "field 'mToggleVideoButton'", ImageView.class);
        cameraButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onControlClick(v);
            }
        });

        // These views take no clicks, so they need no extra field for unbinding.
        target.ivlogo = Utils.findRequiredViewAsType(source, R.id.ivlogo, "field 'ivlogo'", ImageView.class);
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tvname, "field 'tvname'", TextView.class);
        target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", RelativeLayout.class);
        target.llbottom = Utils.findRequiredViewAsType(source, R.id.bottom_button_layout, "field 'llbottom'", TableLayout.class);

        // Only a listener is attached here, and the fragment keeps no field for this button, so
        // disconnectButtonView is the only reference to it.
        view = Utils.findRequiredView(source, R.id.disconnect_button, "method 'onControlClick'");
        disconnectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onControlClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ControlFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields makes setAudioBanned, setVideoBanned, updateMicLevel and
        // bindLiveData return early after unbinding.
        target.mCameraSwitchButton = null;
        target.user_button = null;
        target.mToggleMuteButton = null;
        target.mToggleVideoButton = null;
        target.ivlogo = null;
        target.tvname = null;
        target.lltop = null;
        target.llbottom = null;

        // Listeners are removed from every button so the detached views no longer call into the
        // fragment.
        cameraSwitchButtonView.setOnClickListener(null);
        cameraSwitchButtonView = null;
        userButtonView.setOnClickListener(null);
        userButtonView = null;
        microphoneButtonView.setOnClickListener(null);
        microphoneButtonView = null;
        cameraButtonView.setOnClickListener(null);
        cameraButtonView = null;
        disconnectButtonView.setOnClickListener(null);
        disconnectButtonView = null;

    }
}
