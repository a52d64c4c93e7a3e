/*
 * A PullRefreshView holding a RecyclerView and a TextView used as the empty-data message, both
 * found in a layout inflated by the XML constructor. Callers switch the message with
 * showEmptyView() and hideEmptyView() and style it through setters, each of which does nothing
 * when the view is missing.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.widget.R;

public class PullRefreshRecyclerListView extends PullRefreshView {

    private RecyclerView recyclerView;

    private TextView emptyView;

    public PullRefreshRecyclerListView(Context context) {
        // No layout is inflated here, so both views stay null; getListView() returns null and
        // every other method does nothing.
        super(context);
    }

    public PullRefreshRecyclerListView(Context context,
                                       AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.widget_layout_pull_refresh_recycler_listview, this);
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = (TextView) findViewById(R.id.textViewMessage);
    }

    /**
     * 设置提示语的顶部距离
     */
    public void setEmptyTop(int topConstraint) {
        if (null != emptyView) {
            // The cast assumes the inflated layout places the message view inside a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = topConstraint;
            emptyView.setLayoutParams(layoutParams);
        }
    }

    public void setEmptyViewTextColor(int color) {
        if (null != emptyView) {
            // The color argument is a color resource id, resolved through the context, not a
            // packed ARGB value.
            emptyView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public void setEmptyViewTextSize(int textSize) {
        if (null != emptyView) {
            // TextView.setTextSize(float) reads the number as scaled pixels.
            emptyView.setTextSize(textSize);
        }
    }

    /**
     * 显示数据为空布局
     */
    public void showEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置数据为空布局默认图标
     */
    public void setEmptyResId(int resId) {
        // Ids of zero or less are ignored, so this cannot remove an icon; a valid id is drawn
        // above the text.
        if (resId > 0) {
            if (null != emptyView) {
                emptyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, resId, 0, 0);
            }
        }
    }

    /**
     * 设置提示内容
     */
    public void setEmptyText(CharSequence content) {
        if (null != emptyView) {
            emptyView.setText(content);
        }
    }

    /**
     * 隐藏数据为空提示布局
     */
    public void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(GONE);
        }
    }

    public RecyclerView getListView() {
        return recyclerView;
    }

    private boolean hasRecyclerView() {
        return null != recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (hasRecyclerView()) {
            recyclerView.setAdapter(adapter);
        }
    }

}
