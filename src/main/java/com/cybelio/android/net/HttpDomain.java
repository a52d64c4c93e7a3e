package com.cybelio.android.net;

/**
 * Describe:  服务器地址
 */
public class HttpDomain {

    /**
     * The system property app.apiDomain (e.g. a stand-in server on this machine) replaces the default.
     */
    public static String getApiDomain() {
        return System.getProperty("app.apiDomain", "https://api.portal.example");
    }

    /**
     * AboutActivity appends version and apptype query parameters to this.
     */
    public static String aboutUrl = "https://portal.example/admin/static/h5/about.html";
}
