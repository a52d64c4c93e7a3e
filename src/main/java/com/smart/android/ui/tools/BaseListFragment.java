/*
 * Pull-to-refresh fragment for a ListView that loads data in pages and shows a tip when the list
 * is empty. After the base class binds the pull view, initPullRefreshView finds the inner ListView
 * and wraps it in an EmptyListTipLayout. Subclasses call updatePage before each request to reset
 * or advance the shared PageInfo. They call stopLoading when the request ends, which closes the
 * refresh or load-more indicator and turns load-more off once PageInfo reports no more data.
 */
package com.smart.android.ui.tools;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.smart.android.ui.R;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.widget.EmptyListTipLayout;
import com.smart.android.widget.refresh.PullRefreshListView;

public class BaseListFragment extends BasePullRefreshFragment implements EmptyListTipLayout.OnRetryClickListener {

    private PageInfo pageInfo;

    private ListView listView;

    /**
     * 空布局提示
     */
    private EmptyListTipLayout emptyTipLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.uf_fragment_pull_listview;
    }

    @Override
    protected void initPullRefreshView(View rootView) {
        super.initPullRefreshView(rootView);
        // getListView2 returns null unless the pull view is a PullRefreshListView. In that case no
        // empty layout is created, and setEmptyTipText, showEmptyTip and setAdapter2 must not be
        // called.
        this.listView = getListView2();
        if (listView != null) {
            emptyTipLayout = new EmptyListTipLayout(getActivity(), listView);
            emptyTipLayout.setMessage("暂无数据");
            emptyTipLayout.setImageRes(R.drawable.image_empty_no_data);
            emptyTipLayout.setOnRetryClickListener(this);
        }
    }

    /**
     * 获取空布局
     */
    public EmptyListTipLayout getEmptyTipLayout() {
        return emptyTipLayout;
    }

    /**
     * 空布局提示文字内容 默认提示文字是:暂无数据
     */
    public void setEmptyTipText(String emptyTip) {
        emptyTipLayout.setMessage(emptyTip);
    }

    /**
     * 显示空布局提示
     */
    public void showEmptyTip() {
        emptyTipLayout.showEmpty();
    }

    /**
     * 设置适配器
     */
    public void setAdapter2(BaseAdapter adapter) {
        listView.setAdapter(adapter);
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
     * Returns whether the caller should request the page now held in pageInfo, which is created on
     * the first call. A pull-down resets pageInfo and returns true. A load-more with no data left
     * stops the indicator, shows a toast and returns false. Any other case raises the page by one,
     * so page 3 becomes 4.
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
            showToast("没有更多数据了");
            return false;
        } else {
            pageInfo.setPage(pageInfo.getPage() + 1);
        }
        return true;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // pageInfo stays null until updatePage first runs, so before that only the base indicator
        // is stopped.
        if (pageInfo != null) {
            if (!pageInfo.hasMore()) {
                stopLoadMore();
            } else if (pullRefreshView != null) {
                pullRefreshView.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 获取分页信息
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * 获取listview
     */
    public final ListView getListView2() {
        // Returns null for any other pull view type, and also when the layout held no pull view.
        if (pullRefreshView instanceof PullRefreshListView) {
            return ((PullRefreshListView) pullRefreshView).getListView();
        }
        return null;
    }

    @Override
    public void onRetryClick(View retryBtn, EmptyListTipLayout.Type type) {
        // A retry from the empty tip only marks the next stopLoading as a refresh; it starts no
        // request itself.
        setRefreshing(true);
    }
}
