/*
 * Builds full request URLs for the network client from a host, a path suffix and the endpoint.
 */
package com.cybelio.android.app;

import android.text.TextUtils;

import com.cybelio.android.net.HttpDomain;
import com.xz.android.net.internal.ReqUrl;

import java.util.HashMap;
import java.util.Map;

public class ModuleHttpDomain {

    static Map<String,String> domains = new HashMap<>();
    static {
        // The system property app.trainDomain replaces the default.
        domains.put("apitrain",System.getProperty("app.trainDomain", "http://apitrain.example"));
    }


    public static String resolveUrl(ReqUrl url) {
        String host = domains.get(url.getRelativeUrl());
        if(TextUtils.isEmpty(host)){
            host = HttpDomain.getApiDomain();
        }
        String suffix = url.getOverrideSuffix();
        if(TextUtils.isEmpty(suffix)){
            suffix ="/organize/app";
        }
        // For example, relative URL "apitrain" with no override suffix and endpoint "/list" gives
        // the train domain plus "/organize/app/list"; keys not in domains use
        // HttpDomain.getApiDomain().
        return String.format("%s%s%s", host, suffix, url.getEndpoint());
    }
}
