/*
 * A ScrollView that reports each scroll change to one optional listener, with the new and old left
 * and top offsets, after the base class has handled the change.
 */
package com.smart.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NoScrollView extends ScrollView {
    public NoScrollView(Context context) {
        super(context);
    }

    public NoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener the scroll change is only handled by the base class.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    private OnScrollChanged scrollListener;

    public void setOnScrollChanged(OnScrollChanged mOnScrollChanged) {
        this.scrollListener = mOnScrollChanged;
    }

    public interface OnScrollChanged {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

}
