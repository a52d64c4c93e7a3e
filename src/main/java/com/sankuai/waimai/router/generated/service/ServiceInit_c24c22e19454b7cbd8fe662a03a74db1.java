/*
 * Adds one entry to ServiceLoader under the IUriAnnotationInit interface: the class whose init
 * registers the eight learning paths, keyed by a string holding that same class's fully qualified
 * name.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_749fa1d64874e1a0b9f0f52efd50780b;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_c24c22e19454b7cbd8fe662a03a74db1 {

    public static void init() {
        ServiceLoader.put(IUriAnnotationInit.class,
                  "com.sankuai.waimai.router.generated.UriAnnotationInit_749fa1d64874e1a0b9f0f52efd50780b",
                   UriAnnotationInit_749fa1d64874e1a0b9f0f52efd50780b.class, false
                );
    }
}
