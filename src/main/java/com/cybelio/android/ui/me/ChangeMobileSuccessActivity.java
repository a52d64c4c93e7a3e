/*
 * Final screen of the phone change. It shows the new number masked, and the login button logs out,
 * opens LoginActivity and finishes every other activity in the stack.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.user.GlobalInfo;

public class ChangeMobileSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_new_mobile)
    TextView mobile;


    @Override
    public void initView() {
        navigationClickListener = null;
        super.initView();
        setTitleText("更改成功");
    }

    @Override
    public void initData() {
        super.initData();
        String newMobile = getIntent().getStringExtra("obj");
        // Shows the first three characters and those at indexes 7 to 10, so the obj extra needs at
        // least 11 characters; for example, abcdefghijk shows as abc****hijk.
        mobile.setText(String.format("您的手机号修改成功\n请用新的手机号%s****%s重新登录", newMobile.substring(0,3), newMobile.substring(7,11)));
    }

    @OnClick(R.id.btn_login)
    void login(View view) {
        // Logout happens before LoginActivity opens, and finishAllExcept then leaves only the
        // login screen in the stack.
        GlobalInfo.getInstance().logout();
        openActivity(LoginActivity.class);
        ActivityStackManager.getInstance().finishAllExcept(LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_success;
    }
}
