/*
 * Adds a clear button to an edit field. The right compound drawable, or a default icon when the
 * layout sets none, shows only while the field has focus and holds text. Lifting a touch over that
 * icon's strip empties the text. Focus changes and text changes both go through
 * setClearIcoVisible, which swaps only the right drawable and keeps the other three.
 */
package com.smart.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带ico按钮的EditText
 */
public class EditTextWithClear extends AppCompatEditText implements
        TextWatcher, View.OnFocusChangeListener {

    /**
     * Kept here even while hidden, because hiding the icon removes it from the compound drawables.
     */
    Drawable clearIcon;

    /**
     * Mirrors the focus state so that onTextChanged shows the icon only while the field is
     * focused; text set while unfocused leaves it hidden.
     */
    boolean focused;

    public EditTextWithClear(Context context) {
        this(context, null);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Index 2 is the right drawable in left, top, right, bottom order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getContext().getResources().getDrawable(
                    R.drawable.widget_ic_clear);
        }
        // setCompoundDrawables draws nothing without bounds, so the icon gets its intrinsic size
        // once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIcoVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIcoVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True when x lies in the right compound padding (icon plus drawable padding) but left of
        // the plain right padding. Example: width 400, total right padding 60 and right padding 10
        // give the range 340 to 390.
        boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                && (event.getX() < ((getWidth() - getPaddingRight())));

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The drawable check makes taps on that strip do nothing while the icon is hidden. The
            // event still reaches super so normal cursor handling runs.
            if (getCompoundDrawables()[2] != null && touchable) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIcoVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        setClearIcoVisible(hasFocus && getText().length() > 0);
    }

}
