package com.smart.android.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * An id of this device: ANDROID_ID, or a random UUID when the system has none (the caller
     * stores it, so it stays the same afterwards).
     */
    public static String getUniqueId() {
        Context context = Utils.getContext();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        return UUID.randomUUID().toString().replace("-", "");
    }
}
