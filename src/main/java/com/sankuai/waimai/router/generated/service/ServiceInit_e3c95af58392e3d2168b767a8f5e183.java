/*
 * Adds one entry to ServiceLoader under the IUriAnnotationInit interface: the class whose init
 * registers the notification and settings paths, keyed by a string holding that same class's fully
 * qualified name.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_ee1ad6f1b3a917dea05bd11f8c5466f0;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_e3c95af58392e3d2168b767a8f5e183 {

    public static void init() {
        ServiceLoader.put(IUriAnnotationInit.class,
                  "com.sankuai.waimai.router.generated.UriAnnotationInit_ee1ad6f1b3a917dea05bd11f8c5466f0",
                   UriAnnotationInit_ee1ad6f1b3a917dea05bd11f8c5466f0.class, false
                );
    }
}
