/*
 * Reset-password screen built on RegisterAndRestPasswordBaseActivity, supplying its button text,
 * title and FORGETPASSWORD code type. Its callback chains a second request: after a successful
 * first response it submits the mobile, new password and SMS code from the base class getters to
 * forgetPassword, then shows a toast and finishes.
 */
package com.talverio.android.login.ui.pwd;

import com.talverio.android.login.ui.RegisterAndRestPasswordBaseActivity;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class RestPassword2Activity extends RegisterAndRestPasswordBaseActivity {
    @Override protected CharSequence getButtonText() {
        return "完成";
    }

    @Override protected CharSequence getTitleText() {
        return "重置密码";
    }

    @Override public void onFinish(ResponseData result, Object obj) {
        // An unsuccessful result at either stage is ignored here, so the screen stays open for
        // another try.
        if (result.isSuccess()) {
            // 验证码通过后提交新密码
            RemoteLoginSource.forgetPassword(getHostActivity(), getMobileText(), getPasswordText(), getSmsCodeText(),
                    new INetCallBack<User>() {
                        @Override
                        public void onFinish(ResponseData result, User user) {
                            if (result.isSuccess()) {
                                showToast("重置成功，请重新登录");
                                finish();
                            }
                        }
                    });
        }
    }

    @Override public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.FORGETPASSWORD;
    }
}
