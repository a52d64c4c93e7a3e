/*
 * Builds the header map that XZNetClient sends: device and app identity, a fresh random seed, and
 * account fields that are filled only while a user id is known.
 */
package com.talverio.android.user.net;

import android.os.Build;

import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.storage.AppData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpHeader {
    public static Map<String, String> buildHeaders() {
        // Names and values are paired by index, so a new header must go at the same position in
        // both arrays.
        String[] paramsName = new String[]{"devicetoken", "user-agent",
                "deviceinfo", "osversion",
                "randomseed", "appversion", "apptype",
                "clienttype", "accesstoken",
                "root", "organize","accesscode"};

        GlobalInfo globalInfo = GlobalInfo.getInstance();
        String appVersion = globalInfo.getAppData().getVersionName();
        String appName = globalInfo.getAppData().getAppType();

        // The user-agent value is a JSON object holding the app name and version, the manufacturer
        // and model, and the Android release. randomseed is the first 16 of the 32 hex digits of a
        // new UUID, so it changes on every call. Without a user id, the accesstoken, root and
        // organize values are empty strings.
        String[] paramsValue = new String[]{
                AppData.instance.getDeviceId(),
                String.format("{\"appName\":\"%s\",\"appVersion\":\"%s\",\"systemName\":\"Android\",\"deviceVersion\":\"%s %s\",\"systemVersion\":\"%s\"}",
                    appName, appVersion,Build.MANUFACTURER,Build.MODEL, Build.VERSION.RELEASE),
                Build.MANUFACTURER + " " + Build.MODEL,
                Build.VERSION.RELEASE,
                UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16),
                appVersion,
                appName,
                "102",
                globalInfo.hasUserId() ? globalInfo.getAccount() : "",
                globalInfo.hasUserId() ? String.valueOf(globalInfo.getOrganizeId()) : "",
                globalInfo.hasUserId() ? String.valueOf(globalInfo.getProjectId()) : "",
                globalInfo.getClientId()};
        // Capacity equals the header count, twelve.
        Map<String, String> map = new HashMap<>(paramsName.length);
        for (int f = 0; f < paramsName.length; f++) {
            map.put(paramsName[f], paramsValue[f]);
        }
        return map;
    }
}
