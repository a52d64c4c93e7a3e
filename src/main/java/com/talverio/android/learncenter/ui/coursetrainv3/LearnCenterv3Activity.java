/*
 * Hosts Learnv3Fragment as the learning center screen, placing it into R.id.fragment during
 * initData under a fixed title.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class LearnCenterv3Activity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_centerv3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("学习中心");
    }

    @Override
    public void initData() {
        super.initData();
        // replace keeps a single fragment in the container if initData runs again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, Learnv3Fragment.newInstance(), "")
                .commit();
    }
}
