/*
 * Second step of changing the account's phone number. The new number arrives in the launching
 * Intent's "obj" extra, a verification code for it is requested as soon as data is initialised,
 * and the typed code is sent with that number to bind it. BaseVCodeActivity supplies the code
 * request, countdown and code input. This class supplies the number, code type, layout and retry
 * background that the base class asks for. After a successful bind the success screen opens with
 * the same number, and this screen and any ChangeMobileActivity on the stack are finished.
 */
package com.cybelio.android.ui.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybelio.android.R;
import com.smart.android.utils.ActivityStackManager;
import com.smart.android.utils.Utility;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class ChangeMobileVcodeActivity extends BaseVCodeActivity {
    @BindView(R.id.tvcontent)
    TextView content;

    @Override
    public void initView() {
        super.initView();
        initViews();
        addMobileWatcher();
        setTitleText("更换手机号");
    }

    @Override
    public void initData() {
        super.initData();
        // The banner shows the number stored in GlobalInfo for the current user, not the new one
        // from the extra.
        content.setText(String.format("更换手机后，下次登录可使用新手机号登录。 当前手机号：%s", GlobalInfo.getInstance().getUser().getPhone()));
        // The code is requested, and on success the countdown starts, as soon as data is
        // initialised, without any tap from the user.
        requestVCode();
    }

    @Override
    public String getMobileText() {
        // The number is read from the Intent on every call instead of from a text field, so it
        // cannot be edited on this screen; it is null if the launcher set no "obj" extra.
        return getIntent().getStringExtra("obj");
    }

    @OnClick(R.id.btn_next)
    void next(View v) {
        String mobileText = getMobileText();
        String codeText = getSmsCodeText();

        // Only the code is checked here, because the number was chosen on the previous screen.
        if (TextUtils.isEmpty(codeText)) {
            showToast("请输入验证码");
            return;
        }

        RemoteLoginSource.bindPhone(getHostActivity(), mobileText, codeText, new INetCallBack() {
            @Override
            public void onFinish(ResponseData data, Object obj) {
                // On a failed response nothing is done in this callback, and the user stays on
                // this screen.
                if (data.isSuccess()) {
                    Intent intent = new Intent(getHostActivity(), ChangeMobileSuccessActivity.class);
                    intent.putExtra("obj", getMobileText());
                    startActivity(intent);
                    finish();

                    // The earlier number-entry screen is closed too, so neither step stays on the
                    // stack under the success screen.
                    ActivityStackManager.getInstance().finishActivity(ChangeMobileActivity.class);
                }
            }
        });
    }

    @Override
    public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.CHANGEMOBILE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_vcode;
    }

    @Override
    public int getRetryBackgroundResId() {
        return R.drawable.selector_vcode;
    }
}
