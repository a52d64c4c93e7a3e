/*
 * Second step of password recovery: the user enters the SMS code sent to the number passed in the
 * "obj" extra. initData starts the base class timer. On next, the code is checked by one of two
 * server calls chosen by a string resource. This activity is itself the callback, so a successful
 * response from either call opens PasswordForgetStepThreeActivity with the number and the code.
 */
package com.talverio.android.login.ui.pwd;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.talverio.android.login.R;
import com.talverio.android.login.R2;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.login.widget.CaptchaEditText;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * 忘记密码
 */
public class PasswordForgetStepTwoActivity extends BaseVCodeActivity implements INetCallBack {
    private CaptchaEditText captchaInput;

    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_password_forgent_step_two;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarBackgroundColor(getColorCompat(android.R.color.transparent));
        initViews();
        captchaInput = (CaptchaEditText) findViewById(R.id.captcha);
    }

    @Override
    public void initData() {
        super.initData();
        startTimer();
    }

    @Override public String getMobileText() {
        return getIntent().getStringExtra("obj");
    }

    private boolean isUsernameLoginEnabled() {
        // Only the exact resource value "no" selects validateCaptcha; any other value selects
        // checkCaptcha.
        return !("no".equals(getResources().getString(R.string.login_compat_user_name)));
    }

    @OnClick(R2.id.btn_next)void next(View view){
        // An incomplete code is rejected locally without a request.
        if (!captchaInput.isComplete()) {
            showToast("请输入验证码");
            return;
        }

        String captcha = captchaInput.getCaptcha();
        if (isUsernameLoginEnabled()) {
            // 是否有效
            RemoteLoginSource.checkCaptcha(getHostActivity(), getMobileText(), captcha, 102, this);
        } else {
            RemoteLoginSource.validateCaptcha(getHostActivity(), getMobileText(), captcha,
                    VCode.VCodeType.FORGETPASSWORD, this);
        }
    }

    @Override public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.FORGETPASSWORD;
    }

    @Override
    public void onFinish(ResponseData result, Object obj) {
        if (result.isSuccess()) {
            Intent intent = new Intent(getHostActivity(), PasswordForgetStepThreeActivity.class);
            intent.putExtra("obj", getMobileText());
            // The captcha is read from the input again here, so it matches what was submitted
            // unless the user edited it while the request was pending.
            intent.putExtra("code", captchaInput.getCaptcha());
            startActivity(intent);
        }
    }
}
