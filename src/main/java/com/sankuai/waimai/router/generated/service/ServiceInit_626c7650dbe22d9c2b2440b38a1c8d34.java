/*
 * Adds one entry to ServiceLoader under the IUriAnnotationInit interface: the class whose init
 * registers the two supervisor live paths, keyed by a string holding that same class's fully
 * qualified name.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_626c7650dbe22d9c2b2440b38a1c8d34 {

    public static void init() {
        ServiceLoader.put(IUriAnnotationInit.class,
                  "com.sankuai.waimai.router.generated.UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5",
                   UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5.class, false
                );
    }
}
