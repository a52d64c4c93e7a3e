/*
 * Drives the SMS verification-code part of a form: phone, code and password fields plus a retry
 * button tied to the TimerActivity countdown. initViews must run first to bind the views, and the
 * button starts disabled until validateMobileInput sees a valid phone number with no countdown
 * running. Clicking the button calls requestVCode; a successful response starts the timer, onTick2
 * writes the remaining seconds into the button, and onFinish2 restores it. Subclasses supply the
 * code type and may override the text, colour and shouldSkipUiUpdate hooks.
 */
package com.talverio.android.login.ui.tools;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.smart.android.ui.tools.TimerActivity;
import com.smart.android.utils.Utility;
import com.smart.android.widget.EditTextWithClear;
import com.talverio.android.login.R;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

/**
 * 基本验证码功能
 */
public abstract class BaseVCodeActivity extends TimerActivity {

    /**
     * Any of these may be null when the layout lacks that id; the getters then return an empty
     * string.
     */
    protected EditTextWithClear mobileEdit;
    protected EditTextWithClear smsCodeEdit;
    protected EditTextWithClear passwordEdit;

    /**
     * Null when the layout has no btn_retry; the null checks below allow for screens without one.
     */
    private Button retryButton;

    protected void initViews() {
        retryButton = (Button) findViewById(R.id.btn_retry);
        if (retryButton != null) {
            retryButton.setOnClickListener(retryClickListener);
        }
        mobileEdit = (EditTextWithClear) findViewById(R.id.et_mobile);
        smsCodeEdit = (EditTextWithClear) findViewById(R.id.et_smscode);
        passwordEdit = (EditTextWithClear) findViewById(R.id.et_password);
        // The button starts unpressed and disabled until a valid phone number is entered.
        setRetryPressed(false);
        setRetryEnabled(false);
    }

    protected void addMobileWatcher() {
        if (mobileEdit == null) {
            return;
        }
        // Re-validates after every edit so the button's enabled state follows whether the text is
        // a valid phone number.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                validateMobileInput();
            }
        });
    }

    /**
     * 计时回调时更新重试按钮的倒计时文字
     */
    @Override
    public void onTick2(int second) {
        // Subclasses that return true from shouldSkipUiUpdate keep the button untouched during the
        // countdown.
        if (shouldSkipUiUpdate()) {
            return;
        }

        if (retryButton != null) {
            // For example, 30 seconds left shows "30s后重新获取".
            retryButton.setText(formatRetryText(second));
        }
    }

    private void setRetryEnabled(boolean enable) {
        if (retryButton != null) {
            retryButton.setEnabled(enable);
        }
    }

    private void setRetryPressed(boolean pressed) {
        if (retryButton != null) {
            retryButton.setPressed(pressed);
        }
    }

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The id check limits onRetryClick to the retry button even if this listener is
            // attached elsewhere.
            if (id == R.id.btn_retry) {
                onRetryClick();
            }
        }
    };

    //==================获取基本验证码
    public boolean validateMobileInput() {
        // An invalid number always disables the button. A valid one enables it only when no
        // countdown runs, so typing during a countdown never re-enables it early.
        if (!Utility.isPhoneNumber(getMobileText())) {
            setRetryEnabled(false);
            return false;

        } else if (retryButton != null && !isTimerRunning()) {
            setRetryEnabled(true);
        }
        // Returns true for any valid number, even when the button stays disabled because the timer
        // is running.
        return true;
    }

    public boolean isSmsCodeValid() {
        return Utility.isFourCharacters(getSmsCodeText());
    }

    /**
     * 验证码表单是否填写完整
     */
    protected boolean isFormValid() {
        // Calling validateMobileInput also refreshes the retry button's enabled state as a side
        // effect.
        if (!validateMobileInput()) {
            return false;
        }

        if (!isSmsCodeValid()) {
            return false;
        }
        return true;
    }

    public int getRetryTextColorRes() {
        return R.color.color_99;
    }

    public int getDisabledTextColorRes() {
        return R.color.color_33;
    }
    //=========================获取基本验证码结束

    private void updateRetryStyle() {
        if (retryButton != null) {
            // A resource id of 0 or less means the hook is not set, so that styling step is
            // skipped; the background hooks return 0 by default.
            if (getRetryTextColorRes() > 0) retryButton.setTextColor(ContextCompat.getColor(this, getRetryTextColorRes()));
            if (getRetryDisabledBackgroundColorRes() > 0)
                retryButton.setBackgroundColor(ContextCompat.getColor(this, getRetryDisabledBackgroundColorRes()));
            retryButton.setEnabled(!isTimerRunning());
        }
    }

    /**
     * 启动计时器时的UI更新
     */
    @Override
    public final void startTimer() {
        // The base timer starts before the restyle; the method is final, so subclasses cannot
        // change this order.
        super.startTimer();
        if (shouldSkipUiUpdate()) {
            return;
        }
        updateRetryStyle();
    }

    /**
     * 点击重试按钮的响应事件
     */
    protected void onRetryClick() {
        requestVCode();
    }

    public String formatRetryText(int second) {
        return second + "s后重新获取";
    }

    @Override
    public void onFinish2() {
        if (shouldSkipUiUpdate()) {
            return;
        }
        // Also reached from requestVCode when the code request fails, which returns the button to
        // its idle state.
        resetRetryButton();
    }

    private void resetRetryButton() {
        retryButton.setText(getRetryDefaultText());
        // The idle colour is set first; a background resource, if given, then replaces it because
        // both set the background.
        if (getRetryIdleBackgroundColorRes() > 0) {
            retryButton.setBackgroundColor(ContextCompat.getColor(this, getRetryIdleBackgroundColorRes()));
        }
        if (getRetryBackgroundResId() > 0) {
            retryButton.setBackgroundResource(getRetryBackgroundResId());
        }
        if (getDisabledTextColorRes() > 0) retryButton.setTextColor(ContextCompat.getColor(this, getDisabledTextColorRes()));
        // Re-enabled whatever the current phone text is; the next edit re-runs
        // validateMobileInput.
        retryButton.setEnabled(true);
        setRetryPressed(false);
    }

    /**
     * 忽略UI更新 默认为false
     */
    protected boolean shouldSkipUiUpdate() {
        return false;
    }

    //============================获取验证码按钮默认值
    public String getRetryDefaultText() {
        return "重新获取";
    }

    public int getRetryIdleBackgroundColorRes() {
        return 0;
    }

    public int getRetryBackgroundResId() {
        return 0;
    }

    protected int getRetryDisabledBackgroundColorRes() {
        return 0;
    }
    //==============================获取验证码按钮默认值动作

    @Override
    public void finish() {
        super.finish();
        // The countdown is released along with the screen so ticks stop after it closes.
        releaseTimer();
    }

    public abstract VCode.VCodeType getVCodeType();


    public String getMobileText() {
        // An empty string, never null, is returned when the field is absent.
        String result = "";
        if (mobileEdit != null) {
            result = mobileEdit.getText().toString();
        }
        return result;
    }

    public void setMobileText(String text) {
        if (mobileEdit != null) mobileEdit.setText(text);
    }


    public String getSmsCodeText() {
        String result = "";
        if (smsCodeEdit != null) result = smsCodeEdit.getText().toString();
        return result;
    }

    public String getPasswordText() {
        String result = "";
        if (passwordEdit != null) result = passwordEdit.getText().toString();
        return result;
    }

    protected void requestVCode() {
        String mobile = getMobileText();
        // Only emptiness is checked here; an empty number sends no request.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        RemoteLoginSource.requestCaptcha(getHostActivity(), mobile, getVCodeType(), new INetCallBack<Object>() {
            @Override
            public void onFinish(ResponseData res, Object data) {
                // Success starts the countdown, which disables the button. Failure calls onFinish2
                // to restore the default text and enable it again.
                if (res.isSuccess()) {
                    startTimer();
                    showToast("验证码已发送，请注意查收");
                } else {
                    onFinish2();
                }
            }
        });
    }

}
