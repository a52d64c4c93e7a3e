/*
 * Shared base for the register and reset-password screens, whose subclasses supply the title and
 * button text. One TextWatcher is attached to the mobile, SMS-code and password fields. After
 * every edit it enables the submit button only when isFormValid holds and the password has at
 * least 6 characters. Submitting calls validateCaptcha with this activity as the INetCallBack, so
 * the result arrives through this class's callback. An eye icon switches the password field
 * between masked and plain text.
 */
package com.talverio.android.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talverio.android.login.R;
import com.talverio.android.login.ui.tools.BaseVCodeActivity;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.internal.INetCallBack;

public abstract class RegisterAndRestPasswordBaseActivity extends BaseVCodeActivity implements TextWatcher, INetCallBack {
    private Button registerButton;
    /**
     * false means the eye toggle treats the password as masked; each click flips it after the icon
     * and transformation are swapped.
     */
    private boolean passwordVisible;

    @Override
    public void initView() {
        super.initView();
        // initViews runs first because passwordEdit, mobileEdit and smsCodeEdit are used right
        // after it.
        this.initViews();
        addMobileWatcher();
        // Bound before the watchers are attached, since afterTextChanged writes to this button.
        registerButton = (Button) findViewById(R.id.register);
        // The same watcher on all three fields makes any edit recompute the button state.
        passwordEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        smsCodeEdit.addTextChangedListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(this.getTitleText());
        registerButton.setText(this.getButtonText());
    }

    @Override
    public void initData() {
        super.initData();
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the mobile number, SMS code and code type; the password is not part of
                // this call.
                RemoteLoginSource.validateCaptcha(getHostActivity(), getMobileText(), getSmsCodeText(),
                        getVCodeType(), RegisterAndRestPasswordBaseActivity.this);
            }
        });

        this.findViewById(R.id.image_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the first click (passwordVisible false) shows the open-eye icon and
                // plain text, and the next click restores the closed eye and masking.
                if (!passwordVisible) {
                    ((ImageView) v).setImageResource(R.drawable.image_eye_open);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ((ImageView) v).setImageResource(R.drawable.image_eye_close);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordVisible = !passwordVisible;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with a valid form, "12345" keeps the button disabled and "123456" enables it.
        // The button keeps its layout state until the first edit.
        registerButton.setEnabled(isFormValid() && !TextUtils.isEmpty(getPasswordText())
        && getPasswordText().length() >= 6);
    }

    protected abstract CharSequence getTitleText();

    protected abstract CharSequence getButtonText();

}
