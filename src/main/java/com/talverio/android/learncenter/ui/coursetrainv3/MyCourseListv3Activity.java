/*
 * Hosts MyCourseListv3Fragment under the title "我的学习", putting it into the R.id.fragment container
 * when data is initialised.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class MyCourseListv3Activity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_course_listv3;
	}

	@Override
	public void initView() {
		super.initView();
		setTitleText("我的学习");
	}

	@Override
	public void initData() {
		super.initData();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, MyCourseListv3Fragment.newInstance(), "").commit();
	}
}
