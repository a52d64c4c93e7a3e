/*
 * Exam screen that places a CouseTestListFragment in its fragment container on each initData call;
 * replace swaps out any fragment already there instead of stacking another.
 */
package com.talverio.android.learncenter.ui.test;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class TestListActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.uf_activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("考试");
    }

    @Override
    public void initData() {
        super.initData();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new CouseTestListFragment(), "xiee").commit();
    }
}
