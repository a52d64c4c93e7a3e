/*
 * Registers a new account once the verification-code step succeeds: a successful response passed
 * to onFinish triggers a register call with the entered mobile number and password. Only a
 * successful registration shows the toast and closes the screen; on failure it stays open. The
 * screen title and button text share one value, and the code type requested is REGISTER.
 */
package com.talverio.android.login.ui.register;

import com.talverio.android.login.ui.RegisterAndRestPasswordBaseActivity;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class Register2Activity extends RegisterAndRestPasswordBaseActivity {
    @Override
    public void onFinish(ResponseData res, Object data) {
        if (res.isSuccess()) {
            RemoteLoginSource.register(getHostActivity(), getMobileText(), getPasswordText(), new INetCallBack() {
                @Override
                public void onFinish(ResponseData res, Object data) {
                    onRegisterResult(res, (User) data);
                }

                public void onRegisterResult(ResponseData res, User data) {
                    if (res.isSuccess()) {
                        showToast("注册成功");
                        finish();
                    }
                }

            });
        }
    }

    @Override
    protected CharSequence getButtonText() {
        // Reuses the title so the action button and the title always read the same.
        return getTitleText();
    }

    @Override
    public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.REGISTER;
    }

    @Override
    protected CharSequence getTitleText() {
        return "注册";
    }
}
