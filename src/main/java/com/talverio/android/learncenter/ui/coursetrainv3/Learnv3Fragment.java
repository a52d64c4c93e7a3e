/*
 * Shows a learning dashboard with three sections: the user's courses, courses open for enrollment,
 * and test papers. Each section is filled from page 1 with five items. A pull to refresh reloads
 * all three, later visibility changes reload only the user's courses, and a successful enrollment
 * reloads both course sections. Each callback refills its list in place and hides its section when
 * the list ends up empty.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.smart.android.dialog.MyDialog;
import com.smart.android.ui.BaseFragment;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.talverio.android.learncenter.bean.MyCourse;
import com.talverio.android.learncenter.bean.Paper;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.LearnTestListAdapter;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.CourseItemv3Adapter;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.MyCourseItemv3Adapter;
import com.talverio.android.learncenter.ui.test.TestListActivity;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class Learnv3Fragment extends BaseFragment {

    @BindView(R2.id.refreshLayout)
    PullRefreshView refreshLayout;

    @BindView(R2.id.tv_empty_data)
    TextView tv_empty_data;

    @BindView(R2.id.llmy)
    RelativeLayout llmy;

    @BindView(R2.id.llall)
    RelativeLayout llall;

    @BindView(R2.id.lltest)
    RelativeLayout lltest;

    @BindView(R2.id.rv_my)
    RecyclerView rv_my;

    @BindView(R2.id.rv_course)
    RecyclerView rv_course;

    @BindView(R2.id.rv_test)
    RecyclerView rv_test;

    /**
     * These lists are handed to the adapters, so the callbacks mutate them rather than reassign
     * them.
     */
    private List<MyCourse> myCourses ;
    private List<CoursePerson> courses ;
    private List<Paper> papers ;
    private CourseItemv3Adapter courseAdapter;
    private MyCourseItemv3Adapter myCourseAdapter;
    private LearnTestListAdapter testAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_learnv3;
    }

    public static Fragment newInstance() {
        Fragment fragment = new Learnv3Fragment();
        return fragment;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);
        initRefresh();
        initAdapters();
    }

    private boolean firstLoad = true;

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);
        // The first change calls autoRefresh, whose listener loads all three sections. After that,
        // every change reloads only the user's courses, whatever the value of visible.
        if (!firstLoad) {
            loadData(true, false, false);
        } else {
            firstLoad = false;
            refreshLayout.autoRefresh();
        }
    }

    private void initRefresh(){
refreshLayout.setOnRefreshListener(layout -> {
    onRefresh(layout);
});
refreshLayout.endLoadMore();
}
    private void onRefresh(RefreshLayout layout) {
loadData(true,true,true);
    }

private void initAdapters() {
    myCourses = new ArrayList<>();
    myCourseAdapter = new MyCourseItemv3Adapter(getActivity(), myCourses);
    rv_my.setAdapter(myCourseAdapter);
    courses = new ArrayList<>();
    courseAdapter = new CourseItemv3Adapter(getActivity(),courses);
    courseAdapter.setOnSelectListener(this::enroll);
    rv_course.setAdapter(courseAdapter);
    papers = new ArrayList<>();
    testAdapter = new LearnTestListAdapter(papers);
    rv_test.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
    rv_test.setAdapter(testAdapter);
    Context context = rv_test.getContext();
    // Every test card gets a 15 dp right gap, and the first card also gets a 15 dp left gap. The
    // row therefore starts with the same margin it uses between cards; at density 2 that is 30 px.
    rv_test.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (pos == 0) {
                outRect.left = DisplayUtil.dip2px(context, 15);
                outRect.right = DisplayUtil.dip2px(context, 15);
            } else {
                outRect.right = DisplayUtil.dip2px(context, 15);
            }
        }
    });

}
    private void enroll(int pos){
        // Read before the dialog opens, so the id stays fixed if the list reloads meanwhile.
        long courseId = courses.get(pos).getCourseAssignmentId();
        new MyDialog(getActivity())
                .setTitleText("报名加入课程?")
                .setMessageText("点击确认即可加入课程？")
                .setYesButton("确认", new MyDialog.onYesOnclickListener() {

                    @Override
                    public void onYesClick() {
                        LCRemote.applyCourse(getActivity(), courseId, this::onEnrolled);
                    }

                    private void onEnrolled(ResponseData responseData, Object data) {
                        if (responseData.isSuccess()) {
                            // Reloads the two course sections and leaves the tests as they are.
                            loadData(true,true,false);
                        }
                    }
                })
                .show();
    }
    private void loadData(boolean loadMine, boolean loadCourse, boolean loadTest){
            if(loadMine){
                // The requests are independent and may complete in any order, so each callback
                // touches only its own list and section.
                LCRemote.listMyCourses(getActivity(), new PageInfo(1, 5), this::onMyCoursesLoaded);
            }
            if (loadCourse) {
                LCRemote.listCoursePersons(getActivity(), new PageInfo(1, 5), this::onCoursesLoaded);
            }
            if (loadTest) {
                LCRemote.listStaffPapers(getActivity(), new PageInfo(1, 5), this::onTestsLoaded);
            }

    }
    private void onMyCoursesLoaded(ResponseData responseData, List<MyCourse> data) {
        // Only this callback ends the refresh animation, so any path that starts a pull refresh
        // must also load the user's courses.
        refreshLayout.finishRefresh();
        // A failed or null response keeps the previous items, but visibility is still recomputed.
        if (responseData.isSuccess() && data != null) {
            myCourses.clear();
            myCourses.addAll(data);
            myCourseAdapter.notifyDataSetChanged();
        }
        llmy.setVisibility(myCourses!=null&&!myCourses.isEmpty()?View.VISIBLE:View.GONE);
    }
    private void onCoursesLoaded(ResponseData responseData, List<CoursePerson> data) {
        if (responseData.isSuccess() && data != null) {
            courses.clear();
            courses.addAll(data);
            courseAdapter.notifyDataSetChanged();
        }
        llall.setVisibility(courses!=null&&!courses.isEmpty()?View.VISIBLE:View.GONE);
    }
    private void onTestsLoaded(ResponseData responseData, List<Paper> data) {
        if (responseData.isSuccess()) {
            if (data != null) {
                // Stops before touching the list or the views once the host activity is gone or
                // finishing.
                if (isActivityInvalid())return;

                papers.clear();
                papers.addAll(data);
                testAdapter.notifyDataSetChanged();
            }
            lltest.setVisibility(papers!=null&&!papers.isEmpty()?View.VISIBLE:View.GONE);
            // The empty-data check runs only here, after a successful test load. It reads whatever
            // the two course lists hold at that moment.
            updateEmptyView();
        }
    }
    private void updateEmptyView() {
        if((papers== null ||papers.isEmpty())&&(myCourses==null||myCourses.isEmpty())&&(courses==null||courses.isEmpty())){
            tv_empty_data.setVisibility(View.VISIBLE);
        }else {
            tv_empty_data.setVisibility(View.GONE);
        }
    }
    private boolean isActivityInvalid() {
        return getActivity() == null || getActivity().isFinishing();
    }
    @OnClick({R2.id.tvtestall,R2.id.tvmyall,R2.id.tvcourseall})
    void ongo(View view){
        // One handler serves the three "all" links and picks the test, my-course or full-course
        // list screen by the clicked view's id.
        if(view.getId() == R.id.tvtestall){
            openActivity(TestListActivity.class);
        }else if(view.getId() == R.id.tvmyall){
            openActivity(MyCourseListv3Activity.class);
        }else if(view.getId() == R.id.tvcourseall){
            openActivity(CourseListv3Activity.class);
        }
    }
}
