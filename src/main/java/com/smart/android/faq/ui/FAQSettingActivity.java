/*
 * Settings screen with one switch for the FAQ floating button. The switch shows the inverse of
 * AppData's "closed" flag, and every toggle writes the inverse back, so checked means the button
 * is shown.
 */
package com.smart.android.faq.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.smart.android.faq.R;
import com.smart.android.faq.R2;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.user.storage.AppData;

public class FAQSettingActivity extends BaseActivity {

    @BindView(R2.id.s_faq)
    Switch mStFaqFloatingWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.faq_activity_setting;
    }

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FAQSettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("设置");
        // Inverted because AppData stores whether the button is closed, while the switch shows
        // whether it is on.
        mStFaqFloatingWindow.setChecked(!AppData.instance.isFaqBtnClosed());
    }

    @OnCheckedChanged(R2.id.s_faq)
    public void switchFAQFloatingWindow(CompoundButton buttonView, boolean isChecked) {
        // 设置浮动按钮是否关闭
        AppData.instance.setFaqBtnClosed(!isChecked);
    }

}
