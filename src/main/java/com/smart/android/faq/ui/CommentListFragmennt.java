/*
 * Lists one issue's comments in a paged recycler list and lets a comment be deleted after
 * confirmation. setRefreshing with true starts the first load from bindViews and every
 * reloadComments call. Each load reads the issue id that newInstance stored. The comments list is
 * shared by the adapter, the loader and the delete path, so every change is followed by
 * notifyDataSetChanged and a check for the empty view.
 */
package com.smart.android.faq.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.dialog.MyDialog;
import com.smart.android.faq.R;
import com.smart.android.faq.bean.CommnetBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.ui.adapter.CommentAdapter;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DisplayUtil;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragmennt extends BaseRecyclerListFragment {
    private CommentAdapter adapter;
    /**
     * The adapter holds this same list object, so adding or removing items here is what it shows
     * once notified.
     */
    private ArrayList<CommnetBean> comments;

    public static CommentListFragmennt newInstance(long issueId) {

        Bundle args = new Bundle();
        args.putLong("id", issueId);
        CommentListFragmennt fragment = new CommentListFragmennt();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        // Configures the empty state: its top offset in dp, message, text color and image.
        getRecyclerListView().setEmptyTop(DisplayUtil.dip2px(view.getContext(), 100));
        getRecyclerListView().setEmptyText("暂无评论\n\n\n\n\n\n\n");
        getRecyclerListView().setEmptyViewTextColor(R.color.color_99);
        getRecyclerListView().setEmptyResId(R.drawable.image_comment_empty);
        comments = new ArrayList<>();
        adapter = new CommentAdapter(getActivity(), comments);
        adapter.setDelListener(new CommentAdapter.OnDelListener() {
            @Override
            public void onDelete(int pos) {
                // The position is turned into a comment id at tap time. The later removal searches
                // by that id, so a list change while the dialog is open cannot remove the wrong
                // row.
                deleteComment(comments.get(pos).getIssueCommentId());
            }
        });
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(adapter);
        // Starts the first load as soon as the adapter is attached.
        setRefreshing(true);
    }

    /**
     * Uses the same path as the first load. true makes the result replace the list rather than add
     * to it.
     */
    public void reloadComments() {
        setRefreshing(true);
    }

    /**
     * Asks for confirmation first. The row is removed locally only after the server reports
     * success, found by the comment id captured when delete was tapped.
     */
    private void deleteComment(final long commentId) {

        new MyDialog(getActivity())
                .setMessageText("是否删除这一条评论？")
                .setYesButton("确定", new MyDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        FaqRemote.deleteComment(getActivity(), commentId, new INetCallBack() {
                            @Override
                            public void onFinish(ResponseData responseData, Object o) {
                                if (responseData.isSuccess()) {
                                    for (int i = 0; i < comments.size(); i++) {
                                        if (comments.get(i).getIssueCommentId() == commentId) {
                                            comments.remove(i);
                                            break;
                                        }
                                    }
                                    // Runs only after a successful delete. The empty check below
                                    // shows the placeholder once the last comment is gone.
                                    adapter.notifyDataSetChanged();

                                    if(comments.isEmpty()) {
                                        showRecyclerEmpty();
                                    }else {
                                        hideRecyclerEmpty();
                                    }
                                }
                            }
                        });
                    }
                }).show();
    }


    /**
     * Left empty, so visibility changes start no load.
     */
    @Override
    protected void onUserVisibleChanged(boolean isUserVisible) {

    }

    @Override
    protected void setRefreshing(final boolean refreshing) {
        super.setRefreshing(refreshing);
        // When updatePage returns false, no request is sent and only the loading indicator is
        // stopped.
        if(!updatePage(refreshing)) {
            stopLoading();
            return;
        }
        Bundle bundle = getArguments();
        FaqRemote.getCommentList(getActivity(), bundle.getLong("id"), getPageInfo(), new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object o) {
                // An unchecked cast: the callback's object is expected to be the page's list of
                // comments.
                List<CommnetBean> data = (List<CommnetBean>) o;
                handleComments(responseData, data);
            }

            private void handleComments(ResponseData responseData, List<CommnetBean> data) {

                // The loading indicator stops on both success and failure.
                stopLoading();
                if (responseData.isSuccess()) {
                    // A refresh replaces the list, while a later page adds to it. For example,
                    // with 20 shown, a refresh returning 10 leaves 10, but a next page of 10
                    // leaves 30.
                    if (refreshing) {
                        comments.clear();
                    }
                    if (data != null) comments.addAll(data);
                    adapter.notifyDataSetChanged();
                }

                // Checked even when the request fails, so a failed first load shows the empty
                // view.
                if(comments.isEmpty()) {
                    showRecyclerEmpty();
                }else {
                    hideRecyclerEmpty();
                }

            }
        });
    }
}
