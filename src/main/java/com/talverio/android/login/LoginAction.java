/*
 * Static helpers that open app screens through implicit intents. Each intent action is the
 * application's package name plus a fixed suffix, such as ".main" or ".splash". startLogin picks
 * one of three login actions from an integer "LoginStyle" in the application's manifest meta-data.
 * Each helper calls startActivity on the given context at once, and the Bundle overloads copy
 * non-null extras into the intent.
 */
package com.talverio.android.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class LoginAction {
    /**
     * 启动登录页面
     */
    public static void startLogin(Context context) {
        // Delegates with null extras, so the intent carries no extras.
        startLogin(context, null);

    }

    /**
     * 启动登录页面
     */
    public static void startLogin(Context context, Bundle extras) {
        String path;
        // Stays 0, the plain login screen, when the package lookup fails, there is no meta-data or
        // the key is absent.
        int loginStyle = 0;
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.
                    getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                loginStyle = metaData.getInt("LoginStyle", 0);
            }
        } catch (PackageManager.NameNotFoundException ignore) {

        }

        // Example: LoginStyle 2 in package x.y gives the action "x.y.login_captcha"; 1 gives
        // "x.y.login2"; any other value gives "x.y.login".
        switch (loginStyle) {
            case 1:
                path = "%s.login2";
                break;
            case 2:
                path = "%s.login_captcha";
                break;
            default:
                path = "%s.login";
                break;
        }

        // The %s in the chosen pattern is filled with the application's package name, so the
        // target activity must declare a matching action, or startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(String.format(path, context.getApplicationInfo().packageName));
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * 启动主页面
     */
    public static void startMain(Context context) {
        startMain(context, null);
    }

    /**
     * 启动主页面
     */
    public static void startMain(Context context, Bundle extras) {
        Intent intent = new Intent(String.format("%s.main", context.getApplicationInfo().packageName));
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * 启动介绍页面
     */
    public static void startIntro(Context context) {
        // The intro screen is started without extras.
        Intent intent = new Intent(String.format("%s.intro", context.getApplicationInfo().packageName));
        context.startActivity(intent);
    }

    public static void startForward(Context context) {
        Intent intent = new Intent(String.format("%s.forward", context.getApplicationInfo().packageName));
        context.startActivity(intent);
    }

    /**
     * 启动启动页面
     */
    public static void startSplash(Context context, Bundle extras) {
        // Only the splash helper takes extras without a no-extras overload.
        Intent intent = new Intent(String.format("%s.splash", context.getApplicationInfo().packageName));
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
