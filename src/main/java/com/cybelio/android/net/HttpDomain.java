package com.cybelio.android.net;

/**
 * Describe:  服务器地址
 */
public class HttpDomain {

    public static String getApiDomain() {
        return "https://api.portal.example";
    }

    /**
     * AboutActivity appends version and apptype query parameters to this.
     */
    public static String aboutUrl = "https://portal.example/admin/static/h5/about.html";
}
