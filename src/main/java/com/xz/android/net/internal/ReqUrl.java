/*
 * Holds the two url parts of a request and joins them in buildFullUrl with a base url and suffix.
 * Override fields that are not null replace the client's base url and suffix.
 */
package com.xz.android.net.internal;

import android.text.TextUtils;

/**
 * url封装，定义：<br/>
 * {@link #buildFullUrl(String, ReqUrl, String)}
 *
 */
public class ReqUrl {
    private String overrideBaseUrl = null, overrideSuffix = null;
    //相对url
    private String relativeUrl;
    //url后缀
    private String endpoint;

    ReqUrl(String relativeUrl, String endpoint) {
        this.relativeUrl = relativeUrl;
        this.endpoint = endpoint;
    }

    public static ReqUrl create(String relativeUrl, String endpoint) {
        return new ReqUrl(relativeUrl, endpoint);
    }

    /**
     * baseUrl + ( / + relativeUrl) + suffix + endpoint
     */
    static String buildFullUrl(String baseUrl, ReqUrl reqUrl, String baseSuffix) {
        String base;
        String suffix;
        if (reqUrl.overrideBaseUrl != null) {
            base = reqUrl.overrideBaseUrl;
        } else {
            base = baseUrl;
        }
        if (reqUrl.overrideSuffix != null) {
            suffix = reqUrl.overrideSuffix;
        } else {
            suffix = baseSuffix;
        }
        // Example: base "B", relativeUrl "v1", suffix ".s" and endpoint "/a" give "B/v1.s/a". An
        // empty relativeUrl, or one starting with "/", is left out entirely, giving "B.s/a".
        if (!TextUtils.isEmpty(reqUrl.relativeUrl) && !reqUrl.relativeUrl.startsWith("/")) {
            return base + "/" + reqUrl.relativeUrl + suffix + reqUrl.endpoint;
        } else {
            return base + suffix + reqUrl.endpoint;
        }
    }

    public String getOverrideSuffix() {
        return overrideSuffix;
    }

    public String getRelativeUrl() {
        return relativeUrl;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
