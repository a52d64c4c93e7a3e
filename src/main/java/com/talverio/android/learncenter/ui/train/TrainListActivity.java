/*
 * Hosts the train list screen: it sets the title and places a TrainListFragment into the layout's
 * fragment container.
 */
package com.talverio.android.learncenter.ui.train;

import com.smart.android.ui.BaseActivity;
import com.talverio.android.learncenter.R;

public class TrainListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.train);
    }

    @Override
    public void initData() {
        super.initData();
        TrainListFragment fragment = TrainListFragment.newInstance();
        // Using replace rather than add leaves a single list fragment in the container, tagged
        // with its class name.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, TrainListFragment.class.getName()).commit();
    }


}
