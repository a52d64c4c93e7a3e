/*
 * Shows the paged list of courses the user can join, built on the list base class's paging and
 * refresh hooks. bindViews creates the backing list and adapter. setRefreshing requests the
 * current page, and onListLoaded either replaces the list on refresh or appends to it. Tapping an
 * item opens a confirmation dialog, and a successful enrollment triggers a refresh.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.android.dialog.MyDialog;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.CoursePerson;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.CourseItemv3Adapter;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class CourseListv3Fragment extends BaseRecyclerListFragment {
    /**
     * The adapter reads this list directly, so it is changed in place and then notified, never
     * reassigned.
     */
    private List<CoursePerson> persons;
    private CourseItemv3Adapter adapter;

    public static Fragment newInstance() {
        CourseListv3Fragment fragment = new CourseListv3Fragment();
        return fragment;
    }

    @Override
    protected void bindViews(View rootView) {
        super.bindViews(rootView);

        persons = new ArrayList<>();
        adapter = new CourseItemv3Adapter(getActivity(),persons);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().setAdapter(adapter);
        // The listener receives the tapped position, which enroll uses to index persons.
        adapter.setOnSelectListener(this::enroll);
        getRecyclerView().setBackgroundColor(getResources().getColor(R.color.white));
        Context context = getRecyclerView().getContext();
        getRecyclerView().setPadding(
                DisplayUtil.dip2px(context,15), 0,
                DisplayUtil.dip2px(context,15), 0);
    }

    private void enroll(int pos){
        // Read before the dialog opens, so the id stays fixed even if the list reloads while the
        // dialog is up.
        long courseId = persons.get(pos).getCourseAssignmentId();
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
                            setRefreshing(true);
                        }
                    }
                })
                .show();
    }

    @Override
    protected void setRefreshing(boolean isRefresh) {
        super.setRefreshing(isRefresh);

        // When updatePage returns false, no request is made.
        if (!updatePage(isRefresh)) {
            return;
        }
        LCRemote.listCoursePersons(getActivity(), getPageInfo(),
                (r, d) -> onListLoaded(isRefresh, r, d));
    }
    private void onListLoaded(boolean isRefresh, ResponseData responseData, List<CoursePerson> data) {
        // Loading stops on every response, whether it succeeded or failed.
        stopLoading();
        if (responseData.isSuccess()) {
            if (isRefresh) {
                persons.clear();
            }
            if (data != null)  persons.addAll(data);
            adapter.notifyDataSetChanged();
        }
        // This check runs after failures too, so a failed first load still shows the empty view.
        if (persons == null || persons.isEmpty()) {
            showRecyclerEmpty();
        }
    }
}
