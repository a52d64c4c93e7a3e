/*
 * Lets a signed-in user start a password change by proving the current password. initView wires
 * the next button: the trimmed input is checked for emptiness, then sent to
 * RemoteLoginSource.validatePassword. Only a successful response opens
 * ChangePasswordSecondActivity; an unsuccessful one shows a dialog instead.
 */
package com.talverio.android.login.ui.pwd;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangePasswordFirstActivity extends BaseActivity {

    /**
     * Assigned in initView and read only inside the click listener, which is also attached in
     * initView, so it is set before any click can happen.
     */
    EditTextWithClear passwordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_first;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改密码");
        passwordInput = (EditTextWithClear) findViewById(R.id.et_password);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is rejected below
                // without a network call.
                final String pwd = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                    return;
                }
                RemoteLoginSource.validatePassword(getHostActivity(), pwd, new INetCallBack<User>() {
                    @Override
                    public void onFinish(ResponseData result, User user) {
                        if (result.isSuccess()) {
                            openActivity(ChangePasswordSecondActivity.class);
                        } else {
                            // Any unsuccessful result lands here, not only a wrong password; the
                            // dialog's button has no listener, so it just closes and the user
                            // stays on this screen to retry.
                            new AlertDialog.Builder(getHostActivity())
                                    .setMessage("密码错误，请重新输入\n如果忘记密码，可通过登录-忘记密码，重设密码")
                                    .setPositiveButton("知道了", null)
                                    .create()
                                    .show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }
}
