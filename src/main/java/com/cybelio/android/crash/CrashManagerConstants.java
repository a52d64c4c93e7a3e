package com.cybelio.android.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Facts about the app and the device written at the head of every crash log. CrashManager fills
 * them once from the application context; until then they are empty.
 */
public class CrashManagerConstants {

    public static String APP_PACKAGE = "";
    public static String APP_VERSION = "";
    public static String ANDROID_VERSION = "";
    public static String PHONE_MANUFACTURER = "";
    public static String PHONE_MODEL = "";

    /**
     * The version is "versionName (versionCode)", or stays empty when the package manager does
     * not know the package.
     */
    static void loadFromContext(Context context) {
        ANDROID_VERSION = Build.VERSION.RELEASE;
        PHONE_MANUFACTURER = Build.MANUFACTURER;
        PHONE_MODEL = Build.MODEL;
        if (context == null) {
            return;
        }
        APP_PACKAGE = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            APP_VERSION = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
    }
}
