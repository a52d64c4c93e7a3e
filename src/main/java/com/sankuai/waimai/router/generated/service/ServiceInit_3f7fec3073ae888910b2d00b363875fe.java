/*
 * Adds one entry to ServiceLoader under the IUriAnnotationInit interface: the class whose init
 * registers the two issue paths, keyed by a string that spells that same class's fully qualified
 * name.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_3f7fec3073ae888910b2d00b363875fe {

    public static void init() {
        ServiceLoader.put(IUriAnnotationInit.class,
                  "com.sankuai.waimai.router.generated.UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd",
                   UriAnnotationInit_1a6d9f14c892fe31e8a30075cc1196bd.class, false
                );
    }
}
