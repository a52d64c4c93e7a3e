/*
 * Hosts MyCertificateListFragment inside a plain activity titled "我的证书", swapping the fragment
 * into the R.id.fragment container during initData.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class MyCertificateListActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_certificate_list;
	}

	@Override
	public void initView() {
		super.initView();
		initToolbar();
		setTitleText("我的证书");
	}

	@Override
	public void initData() {
		super.initData();
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment, MyCertificateListFragment.newInstance(), "").commit();
	}
}
