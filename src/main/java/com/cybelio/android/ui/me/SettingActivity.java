/*
 * Settings screen. After setting up the toolbar and title, it puts a new SettingFragment into the
 * R.id.fragment container, replacing whatever is there, and does no other work itself.
 */
package com.cybelio.android.ui.me;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.pelvatec.android.stemcat.ui.setting.SettingFragment;

public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();

        initToolbar();
        setTitleText("设置");

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, SettingFragment.newInstance(), "")
                .commit();
    }
}
