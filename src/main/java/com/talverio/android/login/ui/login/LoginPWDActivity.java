/*
 * Runs a login by mobile number and password, which are sent through
 * RemoteLoginSource.loginLegacy. initView finds the inputs and attaches the watchers before
 * initData fills in the saved account, so that fill-in itself recomputes the button state. The
 * button is enabled only for a valid phone number and a password of six or more characters after
 * trimming. A successful response saves the user and id, stores the returned phone as the account
 * and opens the main screen. A register link is shown unless the app metadata sets REGISTER_ENABLE
 * to false, and a forget-password link opens the reset screen.
 */
package com.talverio.android.login.ui.login;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R;
import com.talverio.android.login.ui.pwd.RestPassword2Activity;
import com.talverio.android.login.ui.register.Register2Activity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class LoginPWDActivity extends BaseActivity implements TextWatcher {

    private Button loginButton;
    private EditTextWithClear mobileInput;
    private EditTextWithClear passwordInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_2;
    }

    @Override
    public void initView() {
        super.initView();
        mobileInput = findViewById(R.id.et_mobile);
        passwordInput = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);

        // Attached here, before initData sets the saved account, so that setText fires
        // afterTextChanged and sets the button's first state.
        mobileInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        String account = GlobalInfo.getInstance().getAppData().getAccount();
        mobileInput.setText(account);


        // The click handler does no checks of its own; it relies on afterTextChanged having
        // disabled the button for invalid input.
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = getMobile();
                String password = getPassword();
                RemoteLoginSource.loginLegacy(getHostActivity(), mobile, password, null, new INetCallBack<User>() {
                    @Override
                    public void onFinish(ResponseData responseData, User user) {
                        handleLoginResult(responseData, user);
                    }

                    public void handleLoginResult(ResponseData responseData, User user) {
                        if (responseData.isSuccess()) {
                            GlobalInfo.getInstance().setUser(user);
                            // The returned phone becomes the saved account, which initData fills
                            // in on the next visit.
                            GlobalInfo.getInstance().getAppData().setAccount(user.getPhone());
                            GlobalInfo.getInstance().setUserId(user.getId());
                            LoginAction.startMain(getHostActivity());
                            finish();
                        }
                    }
                });
            }
        });

        TextView registerTextView = findViewById(R.id.register);
        try {
            ApplicationInfo info = getApplicationContext().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // With no metadata, or with the REGISTER_ENABLE key missing, the link stays visible;
            // only an explicit false hides it.
            registerTextView.setVisibility(info.metaData == null || info.metaData.getBoolean("REGISTER_ENABLE", true) ? View.VISIBLE : View.GONE);
        } catch (PackageManager.NameNotFoundException e) {
        }
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(Register2Activity.class);
            }
        });

        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(RestPassword2Activity.class);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String mobile = getMobile();
        String password = getPassword();

        boolean enable = true;

        // For example, with a valid number the button stays off for "12345" (5 characters) and
        // turns on for "123456"; an invalid number disables it whatever the password is.
        if (TextUtils.isEmpty(mobile) || !Utility.isPhoneNumber(mobile)) {
            enable = false;
        } else if (TextUtils.isEmpty(password) || password.length() < 6) {
            enable = false;
        }
        loginButton.setEnabled(enable);
    }

    private String getMobile() {
        return mobileInput.getText().toString().trim();
    }

    private String getPassword() {
        // Trimmed, so leading and trailing spaces do not count toward the six-character minimum.
        return passwordInput.getText().toString().trim();
    }
}
