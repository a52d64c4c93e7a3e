/*
 * Shows a paged list of questions for one activity, filtered by a category. newInstance stores the
 * activity id in the arguments, and afterBindViews reads it into a default "相关" category.
 * bindViews wires the list adapter over the questions list. Each setRefreshing call turns the
 * current category into query ids, asks ElecRemote.listQuestions for a page and merges the reply
 * into questions. setCategory swaps the filter and reloads with the refresh flag set, and a tapped
 * row opens the issue-details screen through an implicit action carrying the issue id.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.talverio.android.electroniclesson.bean.IssueCategoryBean;
import com.talverio.android.electroniclesson.net.ElecRemote;

import java.util.ArrayList;
import java.util.List;

/**
 * description：问题页面
 */

public class QuestionCenterListFragment extends BaseListFragment {
    /**
     * Activity id from the "id" argument; it is 0 when the argument is absent.
     */
    private long activityId;
    /**
     * The current filter. setCategory replaces it, so the default built in afterBindViews lasts
     * only until a category is chosen.
     */
    private IssueCategoryBean category;
    /**
     * Rows change by mutating this list and then calling notifyDataSetChanged on adapter.
     */
    private List<ElecQuestionBean> questions;
    private QuestionCenterAdapter adapter;


    /**
     * 使用该方法实例化
     */
    public static QuestionCenterListFragment newInstance(long tPActivityId) {
        Bundle b = new Bundle();
        b.putLong("id", tPActivityId);
        QuestionCenterListFragment fragment = new QuestionCenterListFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * 设置问题分类
     */
    public void setCategory(IssueCategoryBean category) {
        this.category = category;
        // Reloads with the new filter; the refresh flag makes a successful reply replace the list
        // instead of appending to it.
        setRefreshing(true);
    }



    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        questions = new ArrayList<>();
        adapter = new QuestionCenterAdapter(getActivity(), questions);
        getListView2().setAdapter(adapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target screen is found by an action name built from the running package,
                // e.g. package x.y gives "x.y.talverio.faqmodule.issuedetails".
                String action = getActivity().getPackageName() + ".talverio.faqmodule.issuedetails";
                Intent intent = new Intent(action);
                intent.putExtra("id", questions.get(position).getIssueId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        activityId = getArguments().getLong("id", 0L);
        //默认是相关
        category = new IssueCategoryBean();
        category.settPActivityId(activityId);
        category.setName("相关");
        category.setChecked(true);
    }

    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);
        final boolean run = updatePage(refresh);
        if (!run) {
            stopLoading();
            return;
        }

        // -1 is sent for any id that is not positive. For example, a category with tPActivityId 0
        // and issueCategoryId 5 queries with tPActivityId -1 and categoryId 5, and a null category
        // sends -1 for both.
        long tPActivityId = -1;
        long categoryId = -1;
        if (category != null) {
            if (category.gettPActivityId() > 0) {
                tPActivityId = category.gettPActivityId();
            }
            if (category.getIssueCategoryId() > 0) {
                categoryId = category.getIssueCategoryId();
            }
        }

        ElecRemote.listQuestions(getActivity(),tPActivityId, categoryId, "",
                101, getPageInfo(), (resp, list) -> {
                    stopLoading();
                    if (resp.isSuccess()) {
                        // Old rows are dropped only once a refresh succeeds, so a failed refresh
                        // keeps the previous list on screen.
                        if (refresh)
                            questions.clear();
                        if (list != null)
                            questions.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    // Checked after every reply, successful or not, so a failure with no earlier
                    // rows also shows the empty tip.
                    if (questions.isEmpty()) {
                        showEmptyTip();
                    }
                });
    }


}
