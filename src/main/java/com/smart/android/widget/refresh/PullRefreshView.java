/*
 * A SmartRefreshLayout that registers itself as its own refresh and load-more listener and relays
 * both events to one IXListViewListener. It passes itself to that listener, so one listener can
 * serve several views. With no listener set, the events are dropped.
 */
package com.smart.android.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class PullRefreshView extends SmartRefreshLayout implements OnLoadMoreListener, OnRefreshListener {

    public interface IXListViewListener {

        /**
         * 下拉刷新触发
         *
         * @param view 当前View
         */
        void onRefreshRequested(PullRefreshView view);

        /**
         * 上拉加载触发
         *
         * @param view 当前View
         */
        void onLoadMoreRequested(PullRefreshView view);

    }

    private IXListViewListener listener;

    public void setIXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public PullRefreshView(Context context) {
        // Unlike the two-argument constructor, this one registers no listeners, so the
        // IXListViewListener gets no events unless the caller registers this view itself.
        super(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
        setOnLoadMoreListener(this);
    }

    public void endLoadMore() {
        // This only disables load-more; nothing in this class turns it back on, so callers use
        // setEnableLoadMore(true) to restore it.
        setEnableLoadMore(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (null != listener) {
            listener.onRefreshRequested(this);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (null != listener) {
            listener.onLoadMoreRequested(this);
        }
    }

}
