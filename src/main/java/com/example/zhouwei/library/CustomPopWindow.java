/*
 * A PopupWindow is built by one of the create overloads and kept in mPopupWindow, which
 * BackKeyDismissListener also reads to close it. Until create has run, the show methods and
 * dissmiss do nothing, since each one checks that field for null first. Every create overload ends
 * in create(View, int, int), and each returns this so the calls can be chained.
 */
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow around a content view. The back key on the content view closes the window
 * (BackKeyDismissListener).
 */
public class CustomPopWindow {

    private final Context context;
    private View contentView;
    /**
     * Package-visible because BackKeyDismissListener dismisses through this field.
     */
    PopupWindow mPopupWindow;

    public CustomPopWindow(Context context) {
        this.context = context;
    }

    /**
     * Builds the window around the layout; width and height may be
     * ViewGroup.LayoutParams.WRAP_CONTENT or MATCH_PARENT.
     */
    public CustomPopWindow create(int layoutId, int width, int height) {
        return create(LayoutInflater.from(context).inflate(layoutId, null), width, height);
    }

    public CustomPopWindow create(View view, int width, int height) {
        contentView = view;
        // The last argument makes the window focusable, so its content can receive key events such
        // as back.
        mPopupWindow = new PopupWindow(contentView, width, height, true);
        // A background, even a fully transparent one, together with outside touch lets a tap
        // outside the window close it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        // The content view must be able to take focus, or its OnKeyListener never sees the back
        // key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        BackKeyDismissListener keyListener = new BackKeyDismissListener();
        keyListener.popWindow = this;
        contentView.setOnKeyListener(keyListener);
        return this;
    }

    public CustomPopWindow create(int layoutId) {
        return create(layoutId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Before create this is a no-op that still returns this.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        }
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
