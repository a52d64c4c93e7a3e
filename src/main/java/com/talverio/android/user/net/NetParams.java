/*
 * Static factories that build the RequestParams for phone, verification-code, login, password and
 * profile requests. Every password is passed through MD5.encode before it is added. In several
 * factories, optional fields are added only when non-empty, so a missing value leaves the key out
 * rather than sending it blank.
 */
package com.talverio.android.user.net;

import android.text.TextUtils;

import com.smart.android.utils.MD5;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.xz.android.net.internal.RequestParams;

public class NetParams {

    public static RequestParams createParams() {
        return new RequestParams();
    }

    public static RequestParams forPhone(String phone) {
        return new RequestParams("phone", phone);
    }

    public static RequestParams forVCodeType(String phone, VCode.VCodeType type) {
        RequestParams params = forPhone(phone);
        // Each verification-code purpose maps to a numeric type, for example LOGIN sends type=101;
        // any purpose not listed sends only the phone.
        switch (type) {
            case REGISTER:
                params.put("type", 100);
                break;
            case CHANGEMOBILE:
                params.put("type", 103);
                break;
            case FORGETPASSWORD:
                params.put("type", 102);
                break;
            case LOGIN:
                params.put("type", 101);
                break;
        }
        return params;
    }

    /**
     * 使用手机号和验证码登录的params
     *
     * @param phone   手机号
     * @param pwd     账号密码
     * @param captcha 验证码
     */
    @Deprecated
    public static RequestParams forLoginLegacy(String phone, String pwd, String captcha) {
        // The phone number is sent as both username and phone; password and captcha are each
        // optional.
        RequestParams params = NetParams.createParams().
                put("username", phone).
                put("phone", phone);
        if (!TextUtils.isEmpty(pwd)) {
            params.put("password", MD5.encode(pwd));
        }
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        return params;
    }

    public static RequestParams forLogin(String username, String password, String phone, String captcha) {
        // Every field is optional: forLogin(null, pw, phone, "") yields only the hashed password
        // and the phone.
        RequestParams params = NetParams.createParams();
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", MD5.encode(password));
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        return params;
    }

    /**
     * 手机号和验证码的params
     *
     * @param captcha 验证码
     */
    public static RequestParams withCaptcha(String account, String captcha) {
        // The account goes under the phone key only; the captcha is added even if it is empty.
        RequestParams params = forPhone(account).
                put("captcha", captcha);
        return params;
    }

    public static RequestParams forResetPassword(String account, String pwd, String captcha) {
        // There are no empty checks here: the account is sent as both username and phone, and all
        // four keys are always present.
        RequestParams params = NetParams.createParams().
                put("username", account).
                put("phone", account).
                put("password", MD5.encode(pwd)).
                put("captcha", captcha);
        return params;
    }

    /**
     * 只含密码的params
     */
    @Deprecated
    public static RequestParams forPassword(String password) {
        RequestParams params = NetParams.createParams().
                put("password", MD5.encode(password));
        return params;
    }

    public static RequestParams forChangePassword(String originalPassword, String newPassword) {
        // The new password is always sent; oldPassword is added only for a non-null original, and
        // an empty string still counts.
        RequestParams params = NetParams.createParams()
                .put("password", MD5.encode(newPassword));
        if (originalPassword != null) {
            params.put("oldPassword", MD5.encode(originalPassword));
        }
        return params;
    }

    public static RequestParams forUser(User user) {
        RequestParams params = NetParams.createParams();
        // sex, personId, name and nickname are always put. avatar is added only when non-empty,
        // and birthday only when greater than zero, so 0 sends no birthday.
        params.put("sex", user.getSex());
        params.put("personId", user.getId());
        params.put("name", user.getName());
        params.put("nickname", user.getNickname());
        if (!TextUtils.isEmpty(user.getAvatar())) {
            params.put("avatar", user.getAvatar());
        }
        if (user.getBirthday() > 0) {
            params.put("birthday", user.getBirthday());
        }
        return params;
    }
}
