/*
 * Base fragment that finds the pull-to-refresh view by id once views are bound and registers
 * itself as its listener. It also records whether the current load is a pull-down refresh or a
 * load-more, so stopLoading can end the matching indicator.
 */
package com.smart.android.ui.tools;

import android.view.View;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.R;
import com.smart.android.widget.refresh.PullRefreshView;

public abstract class BasePullRefreshFragment extends BaseFragment implements PullRefreshView.IXListViewListener {

    /**
     * 下拉刷新
     */
    protected PullRefreshView pullRefreshView;

    /**
     * 刷新状态
     */
    private boolean refreshing;

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        // Runs after super.bindViews so the root view is ready for findViewById. Subclasses that
        // override initPullRefreshView must call super first, or pullRefreshView stays null.
        initPullRefreshView(rootView);
    }

    /**
     * 初始化列表相关
     *
     * @param rootView 内容view
     */
    protected void initPullRefreshView(View rootView) {
        pullRefreshView = rootView.findViewById(R.id.pull_refresh_view);
        // The listener is set only when the layout contains the view; each method here that uses
        // pullRefreshView checks it for null.
        if (pullRefreshView != null) pullRefreshView.setIXListViewListener(this);
    }

    @Override
    protected void afterBindViews(View rootView) {
        super.afterBindViews(rootView);
    }

    public void autoRefresh() {
        if (pullRefreshView == null) return;
        pullRefreshView.autoRefresh();
    }

    @Override
    public void onRefreshRequested(PullRefreshView view) {
        setRefreshing(true);
    }

    @Override
    public void onLoadMoreRequested(PullRefreshView view) {
        setRefreshing(false);
    }

    /**
     * 设置当前刷新状态
     */
    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        if (pullRefreshView != null) {
            pullRefreshView.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 停止正在加载或刷新
     */
    public void stopLoading() {
        if (pullRefreshView == null) return;
        if (!refreshing) {
            pullRefreshView.finishLoadMore();
        } else {
            pullRefreshView.finishRefresh();
        }
    }
}
