/*
 * Hosts the course list: it uses a layout with a fragment container, sets its title, and on data
 * setup places a new CourseListFragment in that container.
 */
package com.talverio.android.learncenter.ui.course;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class CourseListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("全部课程");
    }

    @Override
    public void initData() {
        super.initData();

        CourseListFragment fragment = CourseListFragment.newInstance();
        String tag = CourseListFragment.class.getName();

        // replace swaps out any fragment already in the container rather than stacking a second
        // one.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, tag).commit();
    }
}
