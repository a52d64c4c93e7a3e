package com.smart.android.faq.ui;

import android.view.View;

import com.smart.android.faq.R;
import com.smart.android.ui.BaseActivity;

/**
 * Settings button over a FaqListFragment placed in R.id.fragment.
 */
public class MyFAQListActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.faq_activity_faq_list_my;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitleText("我的提问");
        setRightText("设置");
        setRightClickListener(v-> onSettingsClick((View)v));
        // List fixed to type 101 with no keyword.
        m().a().b(R.id.fragment, FaqListFragment.newInstanceByType(101),"").b();
    }

    private void onSettingsClick(View mainView) {
        FAQSettingActivity.start(MyFAQListActivity.this);
    }
}
