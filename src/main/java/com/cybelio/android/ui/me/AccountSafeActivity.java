/*
 * Account and security screen that opens the change-mobile or change-password flow when the
 * matching item is tapped. The clicks reach these methods through AccountSafeActivity_ViewBinding.
 */
package com.cybelio.android.ui.me;

import android.view.View;

import butterknife.OnClick;

import com.cybelio.android.R;
import com.cybelio.android.ui.me.password.ChangePasswordFirstActivity;
import com.smart.android.ui.BaseActivity;

public class AccountSafeActivity extends BaseActivity {


    @Override
    public void initView() {
        super.initView();
        setTitleText("账号与安全");
    }

    @Override
    public void initData() {
        super.initData();

    }

    /**
     * The method is package-private so the binding class in the same package can call it.
     */
    @OnClick(R.id.tv_change_mobile)
    void changeMobile(View view) {
        openActivity(ChangeMobileActivity.class);
    }

    @OnClick(R.id.tv_change_pwd)
    void changePwd(View view) {
        openActivity(ChangePasswordFirstActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }
}
