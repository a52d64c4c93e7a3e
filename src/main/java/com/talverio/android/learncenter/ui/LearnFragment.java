/*
 * Shows the learning home page with three sections, training cards in a ViewPager, a short course
 * list and a horizontal strip of tests, each filled from a network call. A refresh runs the loads
 * as a chain: the training callback starts the course load and the course callback starts the test
 * load, so one pull or resume reloads all three in order. The test callback then updates the
 * empty-state panel from whichever adapters exist so far. Each callback skips view updates once
 * the hosting activity is gone.
 */
package com.talverio.android.learncenter.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.Course;
import com.talverio.android.learncenter.bean.NewTrain;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.course.CourseDetailActivity;
import com.talverio.android.learncenter.ui.course.CourseListActivity;
import com.talverio.android.learncenter.ui.course.CourseListAdapter;
import com.talverio.android.learncenter.ui.test.TestListActivity;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.List;

public class LearnFragment extends BaseFragment {

    @BindView(R2.id.listView)
    NoScrollListView mListView;
    @BindView(R2.id.recycler_view_test)
    RecyclerView mRecyclerView;
    @BindView(R2.id.pull_refresh_view)
    PullRefreshView mPullRefreshView;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;

    @BindView(R2.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R2.id.tv_empty_data)
    TextView empty;

    @BindView(R2.id.ll_test)
    View llTest;
    @BindView(R2.id.ll_course)
    View llCourse;

    /**
     * Index of the training card last selected; reused to restore the pager position after a
     * reload.
     */
    int currentPage = 0;

    private CourseListAdapter courseAdapter;
    private LearnTrainCardFragmentPagerAdapter trainAdapter;
    private LearnTestListAdapter testAdapter;
    /**
     * Separates the first onResume, which asks the refresh view for a visible refresh, from later
     * ones, which reload with showLoading false.
     */
    private boolean firstLoad = true;

    public static Fragment newInstance() {
        Fragment fragment = new LearnFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learn;
    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                // Gives each test card a 20 px gap on its left in the horizontal strip.
                outRect.set(20, 0, 0, 0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is cast to Course, and its course id goes to the detail screen under the
                // extra key "id".
                Course course = (Course) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("id", course.getCourseId());
                startActivity(intent);
            }
        });

        mPullRefreshView.endLoadMore();
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);
        mPullRefreshView.setIXListViewListener(new PullRefreshView.IXListViewListener() {
            @Override
            public void onRefreshRequested(PullRefreshView view) {
                // A pull-down reloads trainings with showLoading false; the callback chain then
                // reloads courses and tests.
                loadTrains(false);
            }

            // Each section fetches a first page only, and this listener does nothing.
            @Override
            public void onLoadMoreRequested(PullRefreshView view) {

            }
        });
        mPullRefreshView.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, e.g. coming back from a detail screen, reload directly; the first one
        // clears firstLoad and triggers autoRefresh instead.
        if (!firstLoad) {
            loadTrains(false);
        } else {
            firstLoad = false;
            mPullRefreshView.autoRefresh();
        }
    }

    private INetCallBack<List<NewTrain>> trainListCallback = new INetCallBack<List<NewTrain>>() {
        @Override
        public void onFinish(ResponseData data, List<NewTrain> trainList) {
            // The refresh ends and the course load starts before the result is checked, so courses
            // and tests reload even when this request fails.
            mPullRefreshView.finishRefresh();
            loadCourses();
            if (data.isSuccess() && trainList != null) {
                if (isActivityGone()) return;
                // With no trainings the pager is left as it was and this callback returns without
                // more view changes.
                if (trainList.size() == 0){
                    return;
                }
                viewPager.setVisibility(View.VISIBLE);
                // A full page of 5 gets a blank NewTrain appended as a sixth card at index 5,
                // which the selection listener below handles.
                if (trainList.size() == 5) {
                    trainList.add(new NewTrain());
                }
                // The base card elevation is 2 dp converted to pixels for this display.
                trainAdapter = new LearnTrainCardFragmentPagerAdapter(getChildFragmentManager(), DisplayUtil.dpToPx(viewPager.getContext(), 2), trainList);
                ShadowTransformer fragmentCardShadowTransformer = new ShadowTransformer(viewPager, trainAdapter, new ShadowTransformer.OnSelectItem() {
                    @Override
                    public void onItemSelected(int position) {
                        currentPage = position;
                        // Selecting the appended sixth card (index 5) moves the pager back to
                        // index 4, so that card can't stay selected.
                        if (currentPage == 5) {
                            viewPager.setCurrentItem(currentPage - 1);
                        }
                    }
                });
                fragmentCardShadowTransformer.setEnlarged(false);
                viewPager.setAdapter(trainAdapter);
                viewPager.setPageTransformer(false, fragmentCardShadowTransformer);
                // A limit of 6 pages on each side keeps all of at most 6 cards alive while
                // swiping.
                viewPager.setOffscreenPageLimit(6);
                // Restores the previously selected card when currentPage does not exceed the new
                // list size, and otherwise goes back to the first card.
                viewPager.setCurrentItem(trainList.size() >= currentPage ? currentPage : 0, true);
            }
        }
    };

    private void loadTrains(boolean showLoading) {
        // Requests page 1 with 5 trainings; a result of exactly 5 is what makes the callback
        // append its extra card.
        LCRemote.listEducations(
                getActivity(),
                showLoading,
                new PageInfo(1, 5),
                trainListCallback
        );
    }

    private INetCallBack<List<Paper>> testListCallback = new INetCallBack<List<Paper>>() {
        @Override
        public void onFinish(ResponseData data, List<Paper> testList) {
            if (data.isSuccess() && testList != null) {
                if (isActivityGone()) return;
                // A full page of 5 tests gets a blank Paper appended as a sixth item, mirroring
                // the training pager.
                if (testList.size() == 5) {
                    testList.add(new Paper());
                }
                if (testList.isEmpty()) {
                    llTest.setVisibility(View.GONE);
                } else {
                    llTest.setVisibility(View.VISIBLE);
                    testAdapter = new LearnTestListAdapter(testList);
                    mRecyclerView.setAdapter(testAdapter);
                }
            }
            // Runs after failed responses as well, so the empty panel reflects the adapters loaded
            // so far.
            updateEmptyView();
        }
    };

    private void loadTests() {
        LCRemote.listStaffPapers(
                getActivity(),
                new PageInfo(1, 5),
                testListCallback
        );
    }

    private void updateEmptyView() {
        // All three sections empty or unloaded shows the no-content message; the panel hides if
        // trainings came back empty or courses or tests have items; the last case is trainings
        // only, e.g. 3 trainings, 0 courses and 0 tests, which shows the no-other-content message.
        if ((trainAdapter == null || trainAdapter.getCount() == 0)
                && (courseAdapter == null || courseAdapter.getCount() == 0)
                && (testAdapter == null || testAdapter.getItemCount() == 0)) {
            rlEmpty.setVisibility(View.VISIBLE);
            empty.setText("暂无学习内容");
        } else if ((trainAdapter != null && trainAdapter.getCount() == 0)
                || (courseAdapter != null && courseAdapter.getCount() != 0)
                || (testAdapter != null && testAdapter.getItemCount() != 0)) {
            rlEmpty.setVisibility(View.GONE);
        } else {
            // 只有培训内容
            rlEmpty.setVisibility(View.VISIBLE);
            empty.setText("暂无其他学习内容");
        }
    }

    /**
     * Each callback calls this after the response check and, when it is true, returns before
     * touching any view.
     */
    private boolean isActivityGone() {
        // True when getActivity() is null or finishing. The callbacks then skip all view updates.
        return getActivity() == null || getActivity().isFinishing();
    }

    private INetCallBack<List<Course>> courseListCallback = new INetCallBack<List<Course>>() {
        @Override
        public void onFinish(ResponseData data, List<Course> courseList) {
            // The test load starts before the result is checked, so tests reload even when the
            // course request fails.
            loadTests();
            if (data.isSuccess() && courseList != null) {
                if (isActivityGone()) return;
                courseAdapter = new CourseListAdapter(getActivity(), courseList);
                mListView.setAdapter(courseAdapter);
                // An empty course list hides the course section; the early return only skips
                // showing it again.
                if (mListView.getAdapter().getCount() == 0) {
                    llCourse.setVisibility(View.GONE);
                    return;
                }
                llCourse.setVisibility(View.VISIBLE);
            }
        }
    };

    private void loadCourses() {
        // Fetches the first 3 courses for this summary list; the full list opens from
        // tv_course_more.
        LCRemote.listCourses(getActivity(), new PageInfo(1, 3), courseListCallback);
    }

    /**
     * Bound to the tv_test_more view through LearnFragment_ViewBinding, which wraps the click in a
     * debouncing listener.
     */
    @OnClick(R2.id.tv_test_more)
    void testMore() {
        openActivity(TestListActivity.class);
    }

    @OnClick(R2.id.tv_course_more)
    void courseMore(View view) {
        openActivity(CourseListActivity.class);
    }
}
