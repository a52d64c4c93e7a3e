/*
 * Shows a paged list of courses fetched from the remote API and opens a course's detail screen on
 * tap. The list and adapter are built after the views bind and share one backing list. The fetch
 * callback edits that list in place and then notifies the adapter. A refresh clears the list
 * before adding results, while a later page only appends.
 */
package com.talverio.android.learncenter.ui.course;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.bean.Course;
import com.talverio.android.learncenter.net.LCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseListFragment {

    private CourseListAdapter adapter;
    /**
     * Shared with the adapter and read by the click handler, so it must be changed in place, never
     * reassigned.
     */
    private List<Course> courseList;

    public static CourseListFragment newInstance() {
        CourseListFragment courseListFragment = new CourseListFragment();
        return courseListFragment;
    }

    @Override
    protected void afterBindViews(View view) {
        super.afterBindViews(view);

        courseList = new ArrayList<>();
        adapter = new CourseListAdapter(getActivity(), courseList);
        setAdapter2(adapter);

    }

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        view.setBackgroundColor(getColorCompat(R.color.white));
        getListView2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped course's id goes to CourseDetailActivity under the "id" extra.
                Course course = courseList.get(position);
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra("id",course.getCourseId());
                startActivity(intent);

            }
        });

    }


    @Override
    protected void setRefreshing(final boolean refresh) {
        super.setRefreshing(refresh);
        // updatePage decides whether this refresh or next page should be requested; when it
        // returns false, no fetch is made.
        if (!updatePage(refresh)) {
            return;
        }

        LCRemote.listCourses(getActivity(), getPageInfo(), new INetCallBack<List<Course>>() {

            @Override
            public void onFinish(ResponseData responseData, List<Course> result) {

                // Loading stops for every response, whether it succeeded or failed.
                stopLoading();
                if (responseData.isSuccess()) {
                    if (refresh) {
                        courseList.clear();
                    }
                    // A successful refresh with a null result still clears the list and notifies
                    // the adapter, so the rows empty out.
                    if (result != null) {
                        courseList.addAll(result);
                    }
                    adapter.notifyDataSetChanged();
                }

                // This check also runs after a failed response, so a failed first load shows the
                // empty tip.
                if (courseList.isEmpty()) {
                    showEmptyTip();
                }

            }
        });
    }


}
