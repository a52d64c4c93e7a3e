/*
 * Pull-to-refresh fragment for a RecyclerView that loads data in pages. Empty states are shown
 * through the PullRefreshRecyclerListView itself, and toasts are raised through ToastUtils.
 * Subclasses call updatePage before each request and stopLoading after it. updatePage resets or
 * advances the shared PageInfo, and stopLoading ends the indicator and disables load-more once no
 * pages remain.
 */
package com.smart.android.ui.tools;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.ui.R;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.ToastUtils;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshRecyclerListView;

public class BaseRecyclerListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {

    private PageInfo pageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_recyclerview;
    }

    @Override
    protected void initPullRefreshView(View rootView) {
        super.initPullRefreshView(rootView);
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        // Becoming visible calls autoRefresh, which starts a refresh on the pull view.
        if (isVisibleToUser) {
            autoRefresh();
        }
    }

    /**
     * Returns whether a request should go out. A refresh resets pageInfo and returns true. A
     * load-more with no data left ends the indicator, shows a toast and returns false. Otherwise
     * the page advances by one, for example from 2 to 3.
     */
    protected final boolean updatePage(boolean showRefresh) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (showRefresh) {                    //下拉刷新
            pageInfo.reset();
            return true;
        } else if (!pageInfo.hasMore()) {       //上拉加载更多时判断是否还有更多数据
            stopLoading();
            ToastUtils.show("没有更多数据了");
            return false;
        } else {
            pageInfo.setPage(pageInfo.getPage() + 1);
        }
        return true;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // Until updatePage has created pageInfo, only the base indicator is stopped.
        if (pageInfo != null) {
            if (!pageInfo.hasMore()) {
                stopLoadMore();
            } else if (pullRefreshView != null) {
                pullRefreshView.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 显示缺省图
     */
    public void showRecyclerEmpty() {
        // Does nothing when the pull view is not a PullRefreshRecyclerListView.
        PullRefreshRecyclerListView recyclerListView = getRecyclerListView();
        if (recyclerListView != null)
            recyclerListView.showEmptyView();
    }

    /**
     * 隐藏缺省图
     */
    public void hideRecyclerEmpty() {
        // Like showRecyclerEmpty, this is a no-op for any other pull view type.
        PullRefreshRecyclerListView recyclerListView = getRecyclerListView();
        if (recyclerListView != null)
            recyclerListView.hideEmptyView();
    }

    /**
     * 获取分页信息
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * 获取PullRefreshRecyclerListView
     *
     * @return PullRefreshRecyclerListView
     */
    public final PullRefreshRecyclerListView getRecyclerListView() {
        if (pullRefreshView instanceof PullRefreshRecyclerListView) {
            return (PullRefreshRecyclerListView) pullRefreshView;
        }
        return null;
    }

    /**
     * 获取 RecyclerView
     */
    public final RecyclerView getRecyclerView() {
        // Returns the inner RecyclerView of the pull view, or null when the layout holds a
        // different pull view or none.
        if (pullRefreshView instanceof PullRefreshRecyclerListView) {
            return ((PullRefreshRecyclerListView) pullRefreshView).getListView();
        }
        return null;
    }

    @Override
    public void onRetryClick(View retryBtn, EmptyListTipLayout.Type type) {
        // A retry only flags the next stopLoading as a refresh; no load starts here.
        setRefreshing(true);
    }
}
