package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.generated.service.ServiceInit_3f7fec3073ae888910b2d00b363875fe;
import com.sankuai.waimai.router.generated.service.ServiceInit_626c7650dbe22d9c2b2440b38a1c8d34;
import com.sankuai.waimai.router.generated.service.ServiceInit_c24c22e19454b7cbd8fe662a03a74db1;
import com.sankuai.waimai.router.generated.service.ServiceInit_e3c95af58392e3d2168b767a8f5e183;
import com.sankuai.waimai.router.generated.service.ServiceInit_fe36f51a3260ac5cf257462e0381c340;

/**
 * Runs every generated service registration (one ServiceInit_* per module). ServiceLoader calls
 * init() once, by this class name, on first use.
 */
public class ServiceLoaderInit {

    public static void init() {
        ServiceInit_3f7fec3073ae888910b2d00b363875fe.init();
        ServiceInit_626c7650dbe22d9c2b2440b38a1c8d34.init();
        ServiceInit_c24c22e19454b7cbd8fe662a03a74db1.init();
        ServiceInit_e3c95af58392e3d2168b767a8f5e183.init();
        ServiceInit_fe36f51a3260ac5cf257462e0381c340.init();
    }
}
