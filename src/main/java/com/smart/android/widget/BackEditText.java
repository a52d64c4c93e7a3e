/*
 * An EditText that reports the back key to a listener before the input method sees it, without
 * consuming the key.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 在输入法处理之前监听返回键
 */
public class BackEditText extends AppCompatEditText {

    private BackListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The event's action is not filtered, so one press can reach the listener for both key
        // down and key up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backListener != null) {
                backListener.onBack(this);
            }
        }
        // Returning false lets the key continue to the input method and normal handling, so the
        // keyboard still closes.
        return false;
    }

    public interface BackListener {
        void onBack(TextView v);
    }
}
