/*
 * Searches the questions of one activity by keyword. The activity id arrives through the
 * arguments. A submitted SearchView query is stored in keyword and triggers setRefreshing(true),
 * which asks ElecRemote.listQuestions for a page with category 0 and that keyword, then merges the
 * reply into results. While results stay empty, the empty-state button is styled as a "提问" action
 * that opens SubmitIssueActivity for the same activity, and tapping the close text finishes the
 * host activity.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.R2;
import com.talverio.android.electroniclesson.bean.ElecQuestionBean;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchElecActFragment extends BaseListFragment {

    private long activityId;
    /**
     * Null until the first submit. While it is empty, setRefreshing makes no request, so a refresh
     * before any search only stops the loading state.
     */
    private String keyword;
    @BindView(R2.id.searchview)
    SearchView searchview;
    private SearchAdapter adapter;
    private ArrayList<ElecQuestionBean> results;

    public static SearchElecActFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong("id", id);
        SearchElecActFragment fragment = new SearchElecActFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_elecact;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        getEmptyTipLayout().setButtonText("提问");
        getEmptyTipLayout().setImageRes(R.drawable.ic_elec_empty_tag);
        getEmptyTipLayout().setMessage("没有找到你要的答案");
        results = new ArrayList<>();
        adapter = new SearchAdapter(getActivity(), results);
        getListView2().setAdapter(adapter);
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String action = getActivity().getPackageName() + ".talverio.faqmodule.issuedetails";
                Intent intent = new Intent(action);
                intent.putExtra("id", results.get(position).getIssueId());
                startActivity(intent);
            }
        });
        // Starts the search field expanded rather than as a collapsed icon.
        searchview.onActionViewExpanded();
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                keyword = s;
                setRefreshing(true);
                // Returning false lets SearchView also run its default submit handling after the
                // keyword is stored.
                return false;
            }

            //得到查询的字符串，正在输入的时候要显示的数据，而不是像上面那样只有最后的数据
            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone changes nothing; keyword and results update only on submit.
                return false;
            }
        });
        searchview.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false keeps SearchView's default close behaviour of clearing the text.
                return false;
            }
        });
    }

    @OnClick(R2.id.tvclose)
    public void onmclick(View view) {
        // Only tvclose is wired to this handler by the binding, so this check passes for every
        // click it receives.
        if (view.getId() == R.id.tvclose) {
            getActivity().finish();
            searchview.clearFocus();
        }
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        // Read here, after the views are bound; it is 0 when the "id" argument is absent.
        activityId = getArguments().getLong("id", 0L);
    }

    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);
        // Skips the request and stops loading when updatePage refuses the page or no keyword has
        // been submitted.
        if (!updatePage(refresh) || TextUtils.isEmpty(keyword)) {
            stopLoading();
            return;
        }
        ElecRemote.listQuestions(getActivity(), activityId, 0, keyword,
                101, getPageInfo(), new INetCallBack<List<ElecQuestionBean>>() {
                    @Override
                    public void onFinish(ResponseData response, List<ElecQuestionBean> result) {
                        stopLoading();
                        if (response.isSuccess()) {
                            // Results are cleared only after a successful refresh, so a failed
                            // search keeps the previous rows.
                            if (refresh)
                                results.clear();
                            if (result != null)
                                results.addAll(result);
                            adapter.notifyDataSetChanged();
                        }
                        // Runs after every reply, so a failed first search also shows the empty
                        // state.
                        if (results.isEmpty()) {
                            showEmptyTip();
                            // The shared empty-tip button is restyled and given a new click
                            // listener each time the list ends up empty. The new listener replaces
                            // any earlier one.
                            Button emptyAction=  getView().findViewById(com.smart.android.widget.R.id.buttonEmpty);
                            Resources resources= getResources();
                            emptyAction.setBackground(resources.getDrawable(R.drawable.drawable_stroke_app_bg_white_radius_30));
                            emptyAction.setTextColor(resources.getColor(R.color.appColorPrimary));
                            emptyAction.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                            emptyAction.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), SubmitIssueActivity.class);
                                    // Forwards the same activity id, so the new question is filed
                                    // under the activity being searched.
                                    intent.putExtra("id", activityId);
                                    startActivity(intent);
                                }
                            });
                            emptyAction.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }



    /**
     * Row adapter for results: getLayoutId names the row layout, and createViewHolder wraps each
     * row view in an SCHolder.
     */
    class SearchAdapter extends com.smart.android.ui.tools.MyNiuBAdapter<ElecQuestionBean> {

        public SearchAdapter(Context mContext, List<ElecQuestionBean> mList) {
            super(mContext, mList);
        }

        @Override
        public int getLayoutId() {
            return R.layout.elec_item_elec_search;
        }


        /**
         * Row holder whose tvname field is assigned by
         * SearchElecActFragment$SearchAdapter$SCHolder_ViewBinding.
         */
        class SCHolder extends MyViewHolder<ElecQuestionBean> {

            @BindView(R2.id.tvname)
            TextView tvname;

            public SCHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int position, ElecQuestionBean sc) {
                // Each row shows only the question content.
                tvname.setText(sc.getContent());
            }
        }

        @Override
        public MyViewHolder<ElecQuestionBean> createViewHolder(View view) {
            return new SCHolder(view);
        }
    }

    /**
     * Empty and without a call to super, so a visibility change runs no base-class handling here.
     */
    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {

    }
}
