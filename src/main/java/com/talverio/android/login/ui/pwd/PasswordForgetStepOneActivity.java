/*
 * First step of password recovery: takes a mobile number and asks the server to send a
 * FORGETPASSWORD verification code. On success it opens PasswordForgetStepTwoActivity with the
 * number in the "obj" extra. The mMobile field and the next handler are wired by the matching
 * _ViewBinding class.
 */
package com.talverio.android.login.ui.pwd;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;
import com.talverio.android.login.R2;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * 忘记密码添加手机号界面
 */
public class PasswordForgetStepOneActivity extends BaseActivity {
    @BindView(R2.id.et_mobile) EditTextWithClear mMobile;
    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_password_forgent_step_one;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarBackgroundColor(getColorCompat(android.R.color.transparent));
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R2.id.btn_next)void next(View view){
        // The trimmed text must pass Utility.isPhoneNumber before any request is made; otherwise a
        // toast is shown and nothing is sent.
        if (!Utility.isPhoneNumber(mMobile.getText().toString().trim())) {
            showToast("请输入手机号");
            return;
        }
        RemoteLoginSource.requestCaptcha(getHostActivity(), mMobile.getText().toString().trim(), VCode.VCodeType.FORGETPASSWORD, new INetCallBack<Object>() {
            @Override
            public void onFinish(ResponseData result, Object obj) {
                if (result.isSuccess()) {
                    showToast("验证码已发送，请注意查收");
                    Intent intent = new Intent(getHostActivity(), PasswordForgetStepTwoActivity.class);
                    // The number is read from the field again when the response arrives, so an
                    // edit made while the request was in flight is what step two receives.
                    intent.putExtra("obj", mMobile.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
    }
}
