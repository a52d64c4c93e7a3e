/*
 * Shows a paged list of questions filtered by a type id or by a keyword, both read back from the
 * fragment arguments. The factories store the type under "intData" and the keyword under "str".
 * bindViews reads them, builds the adapter over one list, and opens QuestionDetailsActivity on a
 * tap. Each load runs setRefreshing, then requestQuestions, then FaqRemote.getQuestionList, then
 * onQuestionsLoaded, which replaces the list on a refresh and appends to it otherwise.
 */
package com.smart.android.faq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.faq.bean.QuestionBean;
import com.smart.android.faq.net.FaqRemote;
import com.smart.android.faq.ui.adapter.QuestionAdapter;
import com.smart.android.ui.tools.BaseListFragment;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class FaqListFragment extends BaseListFragment {

    private String keyword;
    private Long questionId;
    private ArrayList<QuestionBean> questions;
    private QuestionAdapter adapter;
    /**
     * -1 means no type: the factory then leaves out the "intData" key, and bindViews falls back to
     * -1.
     */
    private int typeId = -1;

    static FaqListFragment newInstanceByKeyword(String keyword) {
        return createWithArgs(-1, keyword);
    }

    public static FaqListFragment newInstanceByType(int typeId) {
        return createWithArgs(typeId, null);
    }

    /**
     * Example: newInstanceByType(101) gives a bundle holding only intData=101, while
     * newInstanceByKeyword("") stores neither key because an empty keyword is skipped.
     */
    private static FaqListFragment createWithArgs(int typeId, String keyword) {
        Bundle bundle = new Bundle();
        FaqListFragment result = new FaqListFragment();
        if (typeId != -1) {
            bundle.putInt("intData", typeId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            bundle.putString("str", keyword);
        }
        result.setArguments(bundle);
        return result;
    }

    @Override
    protected void bindViews(View mainView) {
        super.bindViews(mainView);
        setEmptyTipText("暂无提问");
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.keyword = bundle.getString("str");
            this.typeId = bundle.getInt("intData",-1);
        }
        this.questions = new ArrayList<>();
        // The adapter and the click handler read this same list object, so every later load must
        // change it in place rather than replace it.
        getListView2().setAdapter(this.adapter = new QuestionAdapter(getActivity(),this.questions));
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 10 loaded questions, tapping position 3 sends intData 6, and the
                // detail screen uses that as its count of remaining "next" steps.
                QuestionBean bean = questions.get(position);
                Intent intent = new Intent(getActivity(),QuestionDetailsActivity.class);
                intent.putExtra("id",bean.getIssueId());
                // number of questions after this one in the list
                intent.putExtra("intData",questions.size() - 1 - position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setRefreshing(boolean toRefresh) {
        super.setRefreshing(toRefresh);
        // When the base class's updatePage returns false, the loading indicator stops and no
        // request is sent.
        if (!updatePage(toRefresh)) {
            stopLoading();
            return;
        }
        // The stored keyword and questionId are passed again, so paging keeps the same filter as
        // the first page.
        requestQuestions(toRefresh, keyword, questionId);
    }

    /**
     * Starts again from the first page through a refresh. The keyword and questionId given here
     * are stored, so later paging reuses them.
     */
    void loadQuestions(String keyword, Long questionId) {
        this.keyword = keyword;
        this.questionId = questionId;
        setRefreshing(true);
    }

    private void requestQuestions(boolean toRefresh, String keyword, Long questionId) {
        this.keyword = keyword;
        this.questionId = questionId;
        // toRefresh is captured in the callback so that the response knows whether to replace the
        // list or append to it.
        FaqRemote.getQuestionList(getActivity(), typeId, keyword, questionId, getPageInfo(), (responseData, obj1) -> onQuestionsLoaded(toRefresh, responseData, obj1));
    }

    private void onQuestionsLoaded(boolean needClearData, ResponseData response, List result) {
        // The indicator stops whatever the outcome, and a failed response leaves the current list
        // unchanged.
        stopLoading();
        if (response.isSuccess()) {
            if (needClearData)  {
                this.questions.clear();
            }
            if (result != null) {
                this.questions.addAll(result);
            }
            this.adapter.notifyDataSetChanged();
        }
        // The empty tip also appears when the first load fails, because the list is still empty
        // then.
        if (this.questions.isEmpty()) {
            showEmptyTip();
        }
    }

}
