/*
 * Runs a login screen with two modes: SMS code and account with password. Two tabs switch between
 * the modes, and the chosen mode is stored through AppData's user mode, so the screen reopens on
 * the last mode used. initView prepares the base class's code views and the one-time tip; initData
 * then fills in the saved mobile and username, attaches the text watchers and restores the mode.
 * Each text change or mode switch recomputes whether the login button is enabled, and login() runs
 * a stricter check before it builds the request. A successful response saves the user globally,
 * starts the main screen and finishes this one.
 */
package com.talverio.android.login.ui.login;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R2;
import com.talverio.android.login.ui.pwd.PasswordForgetStepOneActivity;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.talverio.android.user.storage.AppData;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

public class LoginActivity extends BaseVCodeActivity implements TextWatcher {

    @BindView(R2.id.root)
    NestedScrollView mNestedScrollView;

    @BindView(R2.id.ll_account)
    LinearLayout mAccountLogin;
    @BindView(R2.id.ll_code_login)
    View mCodeLogin;
    @BindView(R2.id.et_account)
    EditTextWithClear mAccount;
    @BindView(R2.id.et_password)
    EditTextWithClear mPassword;

    @BindView(R2.id.tv_forget_password)
    TextView mForgetPwd;

    @BindView(R2.id.btn_tab_1)
    Button codeTab;
    @BindView(R2.id.btn_tab_2)
    Button accountTab;
    @BindView(R2.id.line1)
    View codeTabLine;
    @BindView(R2.id.line2)
    View accountTabLine;

    @BindView(R2.id.btn_login)
    Button mLogin;

    /**
     * Looked up with findViewById in initView rather than bound, so it is only usable after
     * initView has run.
     */
    private TextView accountTipView;

    /**
     * True for mode 1 (SMS code) and false for mode 0 (account). switchLoginMode keeps it in step
     * with the mode stored in AppData.
     */
    private boolean codeLoginMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the down-up entrance animation applies to this screen's
        // opening; finish pairs it with the up-down exit.
        overridePendingTransition(com.talverio.android.login.R.anim.activity_down_up_anim, com.talverio.android.login.R.anim.activity_exit_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupStatusBar(ImmersionBar immersionBar) {
        super.setupStatusBar(immersionBar);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.keyboardEnable(true);
        // With keyboardEnable on, ImmersionBar reports keyboard open and close events here.
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(final boolean isOpen, final int keyboardHeight) {
                // Scroll the form up by half the keyboard height while the keyboard is shown
                mNestedScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, an 800 px keyboard scrolls the form to y = 400, and closing
                        // the keyboard scrolls back to 0.
                        mNestedScrollView.smoothScrollTo(0,isOpen?keyboardHeight/2:0);
                    }
                },100);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the up-down exit animation replaces the default close
        // transition.
        overridePendingTransition(com.talverio.android.login.R.anim.activity_exit_anim, com.talverio.android.login.R.anim.activity_up_down_anim);
    }

    @Override
    protected int getLayoutId() {
        return com.talverio.android.login.R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        initViews();
        addMobileWatcher();
        accountTipView = findViewById(com.talverio.android.login.R.id.tv_account_tip);
        // Needs accountTipView to be assigned first.
        showAccountTipOnce();
    }

    private void showAccountTipOnce() {
        // Mode 0 is Context.MODE_PRIVATE. A missing key reads as 1, so a fresh install shows the
        // tip.
        SharedPreferences sp = getSharedPreferences("sp_login", 0);
        int showLoginTip = sp.getInt("_show_login_tip", 1);
        // The flag is written as 0 before the tip is made visible, so any later initView finds 0
        // and hides the tip.
        if (showLoginTip == 1) {
            // The account tip is shown only once
            sp.edit().putInt("_show_login_tip", 0).apply();
            accountTipView.setVisibility(View.VISIBLE);
        } else {
            accountTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        setTitle(com.talverio.android.login.R.string.login);

        final AppData appData = GlobalInfo.getInstance().getAppData();
        // Fills in the mobile and username saved by the last successful login; either may be empty
        // on first use.
        setMobileText(appData.getMobile());
        String username = appData.getUsername();
        mAccount.setText(username);

        // Watchers are attached after the prefill, so setting the saved text does not run
        // updateLoginButton before the saved mode is restored.
        mAccount.addTextChangedListener(this);
        mPassword.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        smsCodeEdit.addTextChangedListener(this);

        // Mode 0 shows the account form and mode 1 the code form; the tab styling and underline
        // follow the same choice.
        switchLoginMode(GlobalInfo.getInstance().getAppData().getUserMode());
        updateLoginButton();
    }

    @OnClick(R2.id.btn_tab_1)
    void onCodeTabClick(View v) {
        // Clicking the tab that is already active returns at once, without rewriting the stored
        // mode or restyling.
        if (codeLoginMode) {
            return;
        }
        switchLoginMode(1);
        updateLoginButton();
    }

    private void switchLoginMode(int mode) {
        // Stored before the views change, so the next initData reopens this tab.
        GlobalInfo.getInstance().getAppData().setUserMode(mode);
        codeLoginMode = mode == 1;
        if (mode == 0) {
            codeTab.setTypeface(null,Typeface.NORMAL);
            accountTab.setTypeface(null,Typeface.BOLD);
            codeTabLine.setVisibility(View.INVISIBLE);
            accountTabLine.setVisibility(View.VISIBLE);
            mAccountLogin.setVisibility(View.VISIBLE);
            mCodeLogin.setVisibility(View.GONE);
        } else {
            codeTab.setTypeface(null,Typeface.BOLD);
            accountTab.setTypeface(null,Typeface.NORMAL);
            codeTabLine.setVisibility(View.VISIBLE);
            accountTabLine.setVisibility(View.INVISIBLE);
            mAccountLogin.setVisibility(View.GONE);
            mCodeLogin.setVisibility(View.VISIBLE);
        }

        updateLoginButton();
    }

    @OnClick(R2.id.btn_tab_2)
    void onAccountTabClick(View v) {
        // Same guard as onCodeTabClick: only a real switch from code mode to account mode does
        // anything.
        if (!codeLoginMode) {
            return;
        }
        switchLoginMode(0);
    }

    @Override
    public int getRetryTextColorRes() {
        return 0;
    }

    @Override
    public VCode.VCodeType getVCodeType() {
        return VCode.VCodeType.LOGIN;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All four fields share this watcher, so a change in a hidden field also recomputes the
        // button using the current mode.
        updateLoginButton();
    }

    @Override
    public int getDisabledTextColorRes() {
        return 0;
    }

    /**
     * Only checks for empty text; phone format and account length are checked later in checkInput.
     * For example, an account of "   " trims to empty and disables the button.
     */
    private void updateLoginButton() {
        if (codeLoginMode) {
            mLogin.setEnabled(!(TextUtils.isEmpty(getMobileText()) || TextUtils.isEmpty(getSmsCodeText())));
        } else {
            mLogin.setEnabled(!(TextUtils.isEmpty(mAccount.getText().toString().trim()) || TextUtils.isEmpty(getPasswordText())));
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns false.
     */
    private boolean checkInput() {
        if (codeLoginMode) {
            if (!Utility.isPhoneNumber(getMobileText())) {
                showToast("请输入手机号");
                return false;
            } else if (TextUtils.isEmpty(getSmsCodeText())) {
                showToast("请输入验证码");
                return false;
            }
        } else {
            // The trimmed account needs at least 4 characters: "abc" is rejected and "abcd"
            // passes.
            if (null == mAccount.getText() || mAccount.getText().toString().trim().length() < 4) {
                showToastRes(com.talverio.android.login.R.string.login_input_username_tip);
                return false;
            }
            if (TextUtils.isEmpty(getPasswordText())) {
                showToast("请输入密码");
                return false;
            }
        }
        return true;
    }

    @Override
    public String getPasswordText() {
        // Trimmed, so a password made only of spaces counts as empty in both updateLoginButton and
        // checkInput.
        return mPassword.getText().toString().trim();
    }

    private boolean isUsernameLoginEnabled() {
        // True unless the login_compat_user_name string resource is exactly "no".
        return !"no".equals(getResources().getString(com.talverio.android.login.R.string.login_compat_user_name));
    }

    @OnClick(R2.id.btn_login)
    void login() {
        if (!checkInput()) {
            return;
        }

        String username = null;
        String smscode = getSmsCodeText();
        String password = getPasswordText();
        String phone = null;

        // In code mode the mobile number goes out as phone when that resource is "no", and as
        // username otherwise; the password is blanked in both cases. In account mode the SMS code
        // is blanked. Fields not chosen stay null.
        if (codeLoginMode) {
            if (!isUsernameLoginEnabled()) {
                phone = getMobileText();
                password = "";
            } else {
                username = getMobileText();
                password = "";
            }
        } else {
            username = mAccount.getText().toString().trim();
            smscode = "";
        }

        RemoteLoginSource.login(this, username, phone, password, smscode, new INetCallBack<User>() {
            @Override
            public void onFinish(ResponseData responseData, User user) {
                handleLoginResult(responseData,user);
            }


            public void handleLoginResult(ResponseData responseData, User user) {
                // Only success is handled here; a failed response leaves the screen as it is.
                if (responseData.isSuccess()) {
                    GlobalInfo.getInstance().setUser(user);
                    // A null username or phone in the response keeps the previously saved value.
                    if (user.getUsername() != null) {
                        GlobalInfo.getInstance().getAppData().setUsername(user.getUsername());
                    }
                    if (user.getPhone() != null) {
                        GlobalInfo.getInstance().getAppData().setMobile(user.getPhone());
                    }
                    GlobalInfo.getInstance().setUserId(user.getId());
                    LoginAction.startMain(getHostActivity());
                    // Finishing after startMain removes the login screen from the back stack,
                    // using the exit animation from finish.
                    finish();
                }
            }
        });
    }

    @OnClick(R2.id.tv_forget_password)
    void reset(View v) {
        openActivity(PasswordForgetStepOneActivity.class);
    }
}
