package com.talverio.android.user.login;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.android.utils.MD5;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VCode;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.net.NetParams;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;

import okhttp3.Headers;

/**
 * 用户登录模块网络交互
 */
public class RemoteLoginSource {

    /**
     * Fetch user info
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void fetchUserInfo(Context context,
                                     INetCallBack<User> callBack) {
        // UserParser unwraps the User from the response's UserResData body.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        false, "/person/info", NetParams.createParams(),
                        new UserParser(), callBack);
    }

    /**
     * User login
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param mobile   user mobile phone number
     * @param password user password
     * @param captcha  SMS captcha
     * @param callBack request callback
     * @see INetCallBack
     */
    @Deprecated
    public static void loginLegacy(Context context, String mobile, String password, String captcha,
                                   INetCallBack<User> callBack) {
        // Same endpoint as login; only the parameter set differs, and here it is built by
        // forLoginLegacy.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/login",
                        NetParams.forLoginLegacy(mobile, password, captcha),
                        new UserParser(), callBack);
    }

    /**
     * User login
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param username   user name
     * @param phone    user mobile phone number
     * @param password user password
     * @param captcha  SMS captcha
     *@param callBack request callback  @see INetCallBack
     */
    public static void login(Context context, String username, String phone, String password, String captcha,
                                   INetCallBack<User> callBack) {
        // Arguments go to forLogin in the order username, password, phone,
        // captcha, which differs from this method's parameter order.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/login",
                        NetParams.forLogin(username, password, phone, captcha),
                        new UserParser(), callBack);
    }

    /**
     * User register
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param mobile   user mobile phone number
     * @param password user password
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void register(Context context, String mobile, String password, INetCallBack<User> callBack) {
        // The mobile number is sent as the username, and the password is MD5-encoded before it is
        // sent.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/register",
                        new RequestParams("username", mobile)
                                .put("password", MD5.encode(password)),
                        new UserParser(), callBack);
    }

    /**
     * Logout ,none return.
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param callBack request callback , not parser, always return null.
     * @see INetCallBack
     */
    public static void logout(Context context,
                              INetCallBack<User> callBack) {
        // With a null parser no User is built from the response.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/logout", NetParams.createParams(), null,
                        callBack);
    }

    /**
     * Edit user info
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param user     edit user data
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void editUser(Context context, User user,
                                INetCallBack<User> callBack) {
        // The edited fields come from NetParams.forUser. The response is parsed back into a User.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/edit", NetParams.forUser(user),
                        new UserParser(), callBack);
    }

    /**
     * 忘记密码， 重置
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param mobile   user mobile phone number
     * @param password user password
     * @param code     verification code
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void forgetPassword(Context context, String mobile, String password, String code, INetCallBack<User> callBack) {
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/password/forget", NetParams.forResetPassword(mobile, password, code), new UserParser(),
                        callBack);
    }

    /**
     * 验证密码
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param password user password
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void validatePassword(Context context, String password, INetCallBack<User> callBack) {
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/password/validate", NetParams.forPassword(password), new UserParser(),
                        callBack);
    }

    /**
     * 设置密码
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param password 设置密码
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void resetPasswordFor(Context context,
                                        String password,
                                        INetCallBack<User> callBack) {
        // Setting a password is a reset with no old password, so null is handed to
        // forChangePassword as oldPassword.
        resetPassword(context, null, password, callBack);
    }

    /**
     * 重置密码
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void resetPassword(Context context, String oldPassword,
                                     String newPassword, INetCallBack<User> callBack) {
        // Both setting and changing a password go through this endpoint.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,
                        true, "/person/password/reset", NetParams.forChangePassword(oldPassword, newPassword),
                        new UserParser(), callBack);
    }

    /**
     * 绑定手机号
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param mobile   user mobile phone number
     * @param code     verification code
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void bindPhone(Context context, String mobile, String code, INetCallBack callBack) {
        // Raw callback and no parser, so no bean is built from the response.
        XZNetClient.getInstance().
                sendRequestByPath(context,
                        true, "/person/phone/bind", NetParams.withCaptcha(mobile, code),
                        null, callBack);
    }

    /**
     * 获取验证码
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param mobile   user mobile phone number
     * @param vCodeType v code type
     *                  REGISTER,
     *                  FORGETPASSWORD,
     *                  CHANGEMOBILE, LOGIN,
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void requestCaptcha(Context context, String mobile, VCode.VCodeType vCodeType, INetCallBack<Object> callBack) {
        // Sends the mobile and type built by forVCodeType. validateCaptcha builds the same pair
        // and adds the code.
        XZNetClient.getInstance().
                sendRequestByPath(context,
                        true, "/person/captcha", NetParams.forVCodeType(mobile, vCodeType),
                        null, callBack);
    }

    /**
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param mobile   user mobile phone number
     * @param code     verification code
     * @param type     验证码类型
     * @param callBack request callback
     * @see INetCallBack
     */
    @Deprecated
    public static void checkCaptcha(Context context, String mobile, String code, int type, INetCallBack callBack) {
        // Unlike validateCaptcha, the type here is a raw int added under "type", not a VCodeType.
        XZNetClient.getInstance().
                sendRequestByPath(context,
                        true, "/person/captcha/valid", NetParams.withCaptcha(mobile, code).put("type", type),
                        null, callBack);
    }

    public static void validateCaptcha(Context context, String mobile, String code, VCode.VCodeType vCodeType, INetCallBack callBack) {
        // Reuses the request parameters and adds the code under "captcha".
        RequestParams params = NetParams.forVCodeType(mobile, vCodeType).put("captcha", code);
        XZNetClient.getInstance().sendRequestByPath(context, true, "/person/validate", params, null, callBack);
    }

    /**
     * 验证app版本
     *
     * @param context  A Context of the application package implementing
     *                 this class.
     * @param callBack request callback
     * @see INetCallBack
     */
    public static void checkVersion(Context context, INetCallBack<VersionInfo> callBack) {
        // Sends a fixed clientType of 102 and unwraps the VersionInfo from a VersionInfoResData
        // body.
        XZNetClient
                .getInstance()
                .sendRequestByPath(context,false, "/version",
                        new RequestParams().put("clientType", 102),
                    new IParser() {
                        /**
                         * @param data    服务器返回的原生数据
                         */
                        @Override
                        public Object parse(Gson gson, int code, Headers headers, String data) {
                            return parseVersion(gson, code, headers, data);
                        }

                        public VersionInfo parseVersion(Gson gson, int code, Headers headers, String data) {
                            // The status code and headers are ignored; only the body is parsed.
                            VersionInfoResData versionInfoResData = gson.fromJson(data, VersionInfoResData.class);
                            return versionInfoResData.getData();
                        }
                    }, callBack);
    }

    /**
     * Shared by every endpoint that returns a user. It reads only the body's UserResData wrapper
     * and ignores the status code and headers.
     */
    private static class UserParser extends IParser {
        @Override
        public Object parse(Gson gson, int code, Headers headers, String data) {
            return parseUser(gson, code, headers, data);
        }

        public User parseUser(Gson gson, int code, Headers headers, String data) {
            UserResData resData = gson.fromJson(data, UserResData.class);
            return resData.getData();
        }
    }
}
