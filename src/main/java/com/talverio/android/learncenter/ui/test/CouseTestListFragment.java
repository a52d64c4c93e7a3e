/*
 * Shows exam papers in a two-column grid, loaded page by page through the base list fragment's
 * refresh mechanism. bindViews creates the list and the adapter that shares it, and afterBindViews
 * attaches them to the RecyclerView. onResume starts a refresh each time the screen becomes
 * visible. Each refresh or load-more requests the current page and merges the result into the
 * shared list.
 */
package com.talverio.android.learncenter.ui.test;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class CouseTestListFragment extends BaseRecyclerListFragment {

    @BindView(R.id.tv_empty_data)
    View empty;
    private CourseTestListAdapter adapter;
    private List<Paper> papers;

    @Override
    protected void bindViews(View mRootView) {
        super.bindViews(mRootView);
        papers = new ArrayList<>();
        adapter = new CourseTestListAdapter(papers);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onResume() {
        super.onResume();
        pullRefreshView.autoRefresh();
    }

    @Override
    protected void afterBindViews(View mRootView) {
        getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        // When updatePage returns false, no request is sent.
        if (!updatePage(refresh))
            return;
        LCRemote.listStaffPapers(getActivity(), getPageInfo(), new INetCallBack<List<Paper>>() {
            @Override
            public void onFinish(ResponseData data, List<Paper> paperList) {
                stopLoading();
                if (data.isSuccess()) {
                    // A refresh replaces the list and a load-more appends to it; a failed call
                    // leaves the list unchanged.
                    if (refresh)
                        papers.clear();
                    if (paperList != null)
                        papers.addAll(paperList);
                    adapter.notifyDataSetChanged();
                }
                // Runs after failures as well, so the empty view always matches what the list
                // holds once the call ends.
                if (papers.isEmpty())
                    empty.setVisibility(View.VISIBLE);
                else
                    empty.setVisibility(View.GONE);
            }
        });
    }
}
