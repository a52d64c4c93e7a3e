/*
 * Runs the second step of a password change. The user types the new password twice, and the two
 * entries are checked locally before anything is sent. RemoteLoginSource.resetPasswordFor then
 * sends the new password. On success, a toast confirms the change and both step screens are closed
 * through ActivityStackManager.
 */
package com.cybelio.android.ui.me.password;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;

public class ChangePasswordSecondActivity extends BaseActivity {

  @BindView(R.id.et_password_new)
  EditTextWithClear passswordNew;
  @BindView(R.id.et_password_new_again) EditTextWithClear passswordNewAgain;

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
    String password = passswordNew.getText().toString();
    String passwordAgain = passswordNewAgain.getText().toString();
    // The checks run in a fixed order and stop at the first problem: empty first entry, then empty
    // second entry, then a mismatch. For example, "abc" and "abd" pass both empty checks and reach
    // the mismatch toast.
    if (TextUtils.isEmpty(password)) {
      showToast("请输入新密码");
      return;
    }
    if (TextUtils.isEmpty(passwordAgain)) {
      showToast("请再次输入新密码");
      return;
    }
    if (!password.equals(passwordAgain)) {
      showToast("两次输入密码不一致");
      return;
    }
    // The lambda sends the server's answer to handleChangeResult.
    RemoteLoginSource.resetPasswordFor(getHostActivity(), password, (responseData, user) ->
        handleChangeResult(responseData, user));
  }

  private void handleChangeResult(ResponseData responseData, User user) {
    // On a failed response this method does nothing, so the user stays on this screen with the
    // entries unchanged.
    if (responseData.isSuccess()) {
      showToast("修改成功");
      // Closing both classes removes the whole two-step flow and returns to whatever screen was
      // open before the first step.
      ActivityStackManager.getInstance().finishActivities(ChangePasswordFirstActivity.class, ChangePasswordSecondActivity.class);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_change_pwd_second;
  }
}
