/*
 * Inflates a control pad layout into this FrameLayout and turns clicks on its seven buttons into
 * Key values for one listener. Both constructors inflate and then wire the clicks, and clicks do
 * nothing until a listener is set.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 预览控制器View
 */

public class MonitorControlView extends FrameLayout implements View.OnClickListener {

    private OnKeyClickListener keyClickListener;

    public void setOnKeyClickListener(OnKeyClickListener onKeyClickListener) {
        this.keyClickListener = onKeyClickListener;
    }

    /**
     * Rest is the value sent for the reset button.
     */
    public static enum Key {
        Up, Right, Down, Left, Rest, ZoomIn, ZoomOut
    }

    public MonitorControlView(Context context) {
        super(context);
        inflate(context, R.layout.layout_control, this);
        initViews();
    }

    public MonitorControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_control, this);
        initViews();
    }

    private void initViews() {

        // Makes the handle area visible whatever the layout file sets.
        findViewById(R.id.rl_handle).setVisibility(VISIBLE);
        findViewById(R.id.tv_scale_decrease).setOnClickListener(this);
        findViewById(R.id.tv_control_top).setOnClickListener(this);
        findViewById(R.id.tv_control_bottom).setOnClickListener(this);
        findViewById(R.id.tv_control_left).setOnClickListener(this);
        findViewById(R.id.tv_control_right).setOnClickListener(this);
        findViewById(R.id.tv_control_reset).setOnClickListener(this);
        findViewById(R.id.btn_scale_increase).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (null != keyClickListener) {
            // Decrease maps to ZoomOut, increase to ZoomIn and reset to Rest; a click from any
            // other id is ignored.
            if (v.getId() == R.id.tv_scale_decrease) {
                keyClickListener.onKeyClick(v, Key.ZoomOut);
            } else if (v.getId() == R.id.tv_control_top) {
                keyClickListener.onKeyClick(v, Key.Up);
            } else if (v.getId() == R.id.tv_control_bottom) {
                keyClickListener.onKeyClick(v, Key.Down);
            } else if (v.getId() == R.id.tv_control_left) {
                keyClickListener.onKeyClick(v, Key.Left);
            } else if (v.getId() == R.id.tv_control_right) {
                keyClickListener.onKeyClick(v, Key.Right);
            } else if (v.getId() == R.id.tv_control_reset) {
                keyClickListener.onKeyClick(v, Key.Rest);
            } else if (v.getId() == R.id.btn_scale_increase) {
                keyClickListener.onKeyClick(v, Key.ZoomIn);
            }
        }
    }

    /**
     * Receives the clicked view together with its mapped key.
     */
    public interface OnKeyClickListener {
        void onKeyClick(View v, Key key);
    }
}
