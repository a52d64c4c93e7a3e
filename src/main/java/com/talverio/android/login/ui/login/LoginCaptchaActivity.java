/*
 * Runs a login screen that uses only a mobile number and SMS code. initView sets up the base
 * class's code views, and initData fills in the saved mobile number and attaches watchers to both
 * fields. Each text change enables the login button only when both fields are non-empty. login()
 * checks the phone format and the code, then sends phone and code with username and password null.
 * A successful response stores the returned user details, hands off to LoginAction.startForward
 * and finishes this screen.
 */
package com.talverio.android.login.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.utils.Utility;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R2;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.talverio.android.user.storage.AppData;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class LoginCaptchaActivity extends BaseVCodeActivity implements TextWatcher {

    /**
     * Its enabled state is driven only by afterTextChanged.
     */
    @BindView(R2.id.btn_login)
    Button mLogin;

    @Override
    public VCode.VCodeType getVCodeType() {
        // Makes the base class request login-type SMS codes.
        return VCode.VCodeType.LOGIN;
    }

    @Override
    protected int getLayoutId() {
        return com.talverio.android.login.R.layout.activity_login_captcha;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the down-up entrance animation applies; finish supplies
        // the matching exit animation.
        overridePendingTransition(com.talverio.android.login.R.anim.activity_down_up_anim, com.talverio.android.login.R.anim.activity_exit_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        initViews();
        addMobileWatcher();
    }

    @Override
    public void initData() {
        super.initData();

        setTitle(com.talverio.android.login.R.string.login);
        final AppData appData = GlobalInfo.getInstance().getAppData();
        // Fills in the mobile number saved by the last successful login.
        setMobileText(appData.getMobile());

        // Only these two fields are watched, because this screen has no account or password input.
        mobileEdit.addTextChangedListener(this);
        smsCodeEdit.addTextChangedListener(this);

        View view =  findViewById(com.talverio.android.login.R.id.tv_no_captcha);
        // The static method reference handles the click without going through this activity
        // instance.
        view.setOnClickListener(LoginCaptchaActivity::onNoCaptchaClick);
    }

    private static void onNoCaptchaClick(View view) {

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the up-down exit replaces the default transition.
        overridePendingTransition(com.talverio.android.login.R.anim.activity_exit_anim, com.talverio.android.login.R.anim.activity_up_down_anim);
    }

    private boolean checkInput() {
        // The phone format is checked before the code, so an invalid number is reported even when
        // the code is also empty.
        if (!Utility.isPhoneNumber(getMobileText())) {
            showToast("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(getSmsCodeText())) {
            showToast("请输入验证码");
            return false;
        }

        return true;
    }

    @OnClick(R2.id.btn_login)
    void login() {
        if (!checkInput()) {
            return;
        }

        String username = null;
        String smscode = getSmsCodeText();
        // Password and username are passed as null here, not as empty strings.
        String password = null;
        String phone = getMobileText();

        RemoteLoginSource.login(this, username, phone, password, smscode, new INetCallBack<User>() {
            @Override
            public void onFinish(ResponseData responseData, User user) {
                handleLoginResult(responseData, user);
            }

            public void handleLoginResult(ResponseData responseData, User user) {
                if (responseData.isSuccess()) {
                    GlobalInfo.getInstance().setUser(user);
                    // Null fields in the response keep the username and mobile already saved.
                    if (user.getUsername() != null) {
                        GlobalInfo.getInstance().getAppData().setUsername(user.getUsername());
                    }
                    if (user.getPhone() != null) {
                        GlobalInfo.getInstance().getAppData().setMobile(user.getPhone());
                    }
                    GlobalInfo.getInstance().setUserId(user.getId());
                    // Hands off through startForward rather than startMain, then finishes so this
                    // screen leaves the back stack.
                    LoginAction.startForward(getHostActivity());
                    finish();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String mobile = getMobileText();
        String sms = getSmsCodeText();
        // Only checks for empty text; the phone format is checked by checkInput when login is
        // pressed.
        mLogin.setEnabled(!(TextUtils.isEmpty(mobile) || TextUtils.isEmpty(sms)));
    }
}
