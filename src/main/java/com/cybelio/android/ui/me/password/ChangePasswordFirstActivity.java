/*
 * Runs the first step of a password change. The user enters the current password, and the server
 * checks it through RemoteLoginSource. Only a successful check opens ChangePasswordSecondActivity.
 * On failure, a dialog says the password is wrong and points to the forgot-password path on the
 * login screen.
 */
package com.cybelio.android.ui.me.password;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangePasswordFirstActivity extends BaseActivity {

  @BindView(R.id.et_password)
  EditTextWithClear mPassword;

  @Override
  public void initView() {
    super.initView();
    setTitleText("修改密码");
  }

  @Override
  public void initData() {
    super.initData();
  }

  @OnClick(R.id.btn_next)
  void next(View v) {
    String password = mPassword.getText().toString();
    // Empty input only shows a toast, and no network request is made.
    if (TextUtils.isEmpty(password)) {
      showToast("请输入密码");
      return;
    }
    // The callback receives the result object untyped and casts it to User before passing it on.
    RemoteLoginSource.validatePassword(getHostActivity(), password, new INetCallBack() {
      @Override public void onFinish(ResponseData responseData, Object o) {
        handleValidateResult(responseData, (User) o);
      }

      public void handleValidateResult(ResponseData responseData, User user) {
        // This screen stays on the back stack after the second step opens; the second step closes
        // both screens when it succeeds.
        if (responseData.isSuccess()) {
          openActivity(ChangePasswordSecondActivity.class);
        } else {
          new AlertDialog.Builder(getHostActivity())
              .setMessage("密码错误，请重新输入\n如果忘记密码，可通过登录-忘记密码，重设密码")
              .setPositiveButton("确定", null).create().show();
        }
      }
    });
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_change_pwd_first;
  }
}
