/*
 * Hosts the learning screen: it supplies the layout and title, then puts a LearnFragment in the
 * fragment container.
 */
package com.talverio.android.learncenter.ui;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class LearnCenterActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("培训中心");
    }

    @Override
    public void initData() {
        super.initData();
        // replace rather than add, so the container holds one LearnFragment even if initData runs
        // again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, LearnFragment.newInstance(),"")
                .commit();
    }
}
