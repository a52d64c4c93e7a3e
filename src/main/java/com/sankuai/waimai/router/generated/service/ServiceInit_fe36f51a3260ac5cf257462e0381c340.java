/*
 * Adds one entry to ServiceLoader under the IUriAnnotationInit interface: the class whose init
 * registers the single elecplan path, keyed by a string holding that same class's fully qualified
 * name.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_24690974a15e5662fe8a9a867e8454bc;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_fe36f51a3260ac5cf257462e0381c340 {

    public static void init() {
        ServiceLoader.put(IUriAnnotationInit.class,
                  "com.sankuai.waimai.router.generated.UriAnnotationInit_24690974a15e5662fe8a9a867e8454bc",
                   UriAnnotationInit_24690974a15e5662fe8a9a867e8454bc.class, false
                );
    }
}
