/*
 * Second step of changing the password: collects the new password twice and submits it. The click
 * handler validates locally before any request. On a successful RemoteLoginSource.resetPasswordFor
 * response it asks ActivityStackManager to finish both step activities in one call.
 */
package com.talverio.android.login.ui.pwd;

import android.text.TextUtils;
import android.view.View;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangePasswordSecondActivity extends BaseActivity {

    EditTextWithClear newPasswordInput;
    EditTextWithClear confirmPasswordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd_second;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改密码");
        newPasswordInput = (EditTextWithClear) findViewById(R.id.et_password_new);
        confirmPasswordInput = (EditTextWithClear) findViewById(R.id.et_password_new_again);
    }

    @Override
    public void initData() {
        super.initData();
        // The listener reads fields assigned in initView, so it depends on initView having run
        // before initData.
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before they are compared, so "abc " and "abc" match, and
                // only the trimmed pwd1 is sent.
                String pwd1 = newPasswordInput.getText().toString().trim();
                String pwd2 = confirmPasswordInput.getText().toString().trim();
                if (TextUtils.isEmpty(pwd1)) {
                    showToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(pwd2)) {
                    showToast("请再次输入新密码");
                    return;
                }
                // The checks run in the order empty new, empty confirm, mismatch, and each returns
                // early; for example "abc123" against "abc124" only shows the mismatch toast and
                // sends nothing.
                if (!pwd1.equals(pwd2)) {
                    showToast("两次输入密码不一致");
                    return;
                }
                RemoteLoginSource.resetPasswordFor(getHostActivity(), pwd1, new INetCallBack<User>() {
                    @Override
                    public void onFinish(ResponseData result, User user) {
                        // An unsuccessful response does nothing here, leaving both inputs as typed
                        // so the user can retry.
                        if (result.isSuccess()) {
                            showToast("修改成功");
                            ActivityStackManager.getInstance().finishActivities(ChangePasswordFirstActivity.class, ChangePasswordSecondActivity.class);
                        }
                    }
                });
            }
        });
    }
}
