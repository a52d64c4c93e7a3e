/*
 * Screen for the user's own questions, which hosts FaqListFragment for type id 101 and has a
 * title-bar button that opens FAQSettingActivity. The list fragment is put in with replace, so the
 * container holds one list at a time.
 */
package com.smart.android.faq.ui;

import android.view.View;

import com.smart.android.faq.R;
import com.smart.android.ui.BaseActivity;

public class MyFAQListActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.faq_activity_faq_list_my;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("我的提问");
        setNextText("设置");
        setNextClickListener(v-> onSettingsClick(v));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, FaqListFragment.newInstanceByType(101),"").commit();
    }

    private void onSettingsClick(View mainView) {
        FAQSettingActivity.start(MyFAQListActivity.this);
    }
}
