/*
 * Hosts CourseListv3Fragment as the full course list under a fixed title, placing it into
 * R.id.fragment during initData.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class CourseListv3Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_listv3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("全部课程");
    }

    @Override
    public void initData() {
        super.initData();
        // replace removes any fragment already in the container instead of stacking a second list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, CourseListv3Fragment.newInstance(), "")
                .commit();
    }
}
