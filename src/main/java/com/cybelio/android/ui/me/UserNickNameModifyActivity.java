/*
 * Edits the user's display name. The field starts with the stored name, and the toolbar's save
 * action sends a new User with the trimmed name to the server. Only after a successful response is
 * that user stored in GlobalInfo, a toast shown and the screen closed. On failure the screen stays
 * open with the typed text.
 */
package com.cybelio.android.ui.me;

import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cybelio.android.R;
import com.smart.android.ui.BaseActivity;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class UserNickNameModifyActivity extends BaseActivity {

    @BindView(R.id.tv_nickname)
    EditTextWithClear editTextWithClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_nick_name;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("姓名");

        editTextWithClear.setText(GlobalInfo.getInstance().getUser().getName());
    }

    @Override
    public void initData() {
        super.initData();

        setNextTextRes(R.string.save);
        setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is rejected.
                String name = editTextWithClear.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }

                // The edit goes into a new User built from the stored one, and GlobalInfo's user
                // is replaced only once the server reports success.
                User user = new User(GlobalInfo.getInstance().getUser());
                user.setName(editTextWithClear.getText().toString().trim());

                saveNickName(user);
            }
        });
    }

    private void saveNickName(User user) {
        RemoteLoginSource.editUser(getHostActivity(), user, new INetCallBack() {
            @Override
            public void onFinish(ResponseData data, Object obj) {
                handleResult(data, (User) obj);
            }

            public void handleResult(ResponseData data, User responseUser) {
                // the locally edited user is stored, not the one from the response
                if (data.isSuccess()) {
                    GlobalInfo.getInstance().setUser(user);
                    showToast("修改成功");
                    finish();
                }
            }
        });
    }
}
