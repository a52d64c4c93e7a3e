/*
 * Reports whether the JVM's http.proxyHost and http.proxyPort properties describe a proxy.
 */
package com.xz.android.net;

import android.text.TextUtils;

public final class Utils {

    public static boolean hasSystemProxy() {
        String host = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // A missing port becomes -1, which counts as no proxy.
        int port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");
        return !TextUtils.isEmpty(host) && port != -1;
    }
}
