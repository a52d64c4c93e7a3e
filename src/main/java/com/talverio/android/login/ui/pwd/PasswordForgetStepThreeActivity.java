/*
 * Last step of password recovery: sets the new password and logs the user straight in. The mobile
 * number and verification code arrive from step two as the "obj" and "code" extras and go with the
 * typed password to RemoteLoginSource.forgetPassword. On success with a non-null user, global user
 * state is filled, the main screen is started, and this activity plus the login and earlier
 * recovery screens are finished. The image_show button toggles plain-text display of the password.
 */
package com.talverio.android.login.ui.pwd;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R;
import com.talverio.android.login.R2;
import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * 忘记密码设置密码
 */
public class PasswordForgetStepThreeActivity extends BaseActivity {
    /**
     * False at start, matching a masked field; flipped after each toggle.
     */
    private boolean passwordVisible;
    @BindView(R2.id.et_password) EditTextWithClear mPassword;
    @Override
    protected int getLayoutId() {
        return R.layout.acitivity_password_forgent_step_three;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        setToolbarBackgroundColor(getColorCompat(android.R.color.transparent));
    }

    @OnClick(R2.id.btn_next)void next(View view){
        // Unlike the other screens, the text is not trimmed, so spaces count toward the check and
        // are sent as part of the password.
        if (!Utility.isSixOrMoreCharacters(mPassword.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        final String mobile = getIntent().getStringExtra("obj");
        String code = getIntent().getStringExtra("code");
        RemoteLoginSource.forgetPassword(getHostActivity(), mobile, mPassword.getText().toString(), code, new INetCallBack<User>() {
            @Override
            public void onFinish(ResponseData result, User user) {
                // Success alone is not enough: a null user also skips the login steps, leaving the
                // user on this screen.
                if (result.isSuccess() && user != null) {
                    GlobalInfo.getInstance().setUser(user);
                    GlobalInfo.getInstance().getAppData().setMobile(mobile);
                    GlobalInfo.getInstance().setUserId(user.getId());
                    LoginAction.startMain(getHostActivity());
                    finish();
                    ActivityStackManager.getInstance().finishActivities(LoginActivity.class, PasswordForgetStepOneActivity.class, PasswordForgetStepTwoActivity.class);
                }
            }
        });
    }

    @OnClick(R2.id.image_show)void show(ImageView imageView){
        // On the first tap passwordVisible is false, so the open-eye icon is set and the text is
        // shown; the next tap restores the mask and the closed-eye icon.
        if (!passwordVisible) {
            imageView.setImageResource(R.drawable.image_eye_open);
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imageView.setImageResource(R.drawable.image_eye_close);
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
            passwordVisible = !passwordVisible;
    }
}
