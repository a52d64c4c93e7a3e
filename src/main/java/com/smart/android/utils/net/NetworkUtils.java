/*
 * Asks ConnectivityManager about the active network to report whether it can be used and which
 * type it is.
 */
package com.smart.android.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * 判断网络是否可用
     *
     * @param cxt
     */
    public static boolean isNetworkAvailable(Context cxt) {
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            // All three checks are needed: no active network, one that is not available or one
            // that is not yet connected each give false.
            return networkinfo != null && networkinfo.isAvailable() && networkinfo.isConnected();
        }
    }

    /**
     * 返回网络类型
     *
     * 0：移动数据
     * 1：WIFI
     *
     * @param cxt application context
     *
     * @return {@link ConnectivityManager#TYPE_MOBILE}
     * @return {@link ConnectivityManager#TYPE_WIFI}
     */
    public static int getNetworkType(Context cxt) {
        ConnectivityManager connectivity = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        // -1 means there is no manager or no active network. Any other type constant is returned
        // as is, not only mobile or Wi-Fi.
        if (connectivity == null) return -1;
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
        if (activeNetInfo == null) return -1;
        return activeNetInfo.getType();
    }
}
