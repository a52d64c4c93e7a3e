/*
 * Registers two supervisor paths with the handler passed to init; both the live path and the
 * liveinfo path map to the same SupervisorLiveActivity class, named by a fully qualified string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_d3fd88a58d5995ebf455b658bccb2ed5 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/supervisor/live", "com.android.smart.qndroid.activity.SupervisorLiveActivity", false);
        handler.register("", "", "/android/supervisor/liveinfo", "com.android.smart.qndroid.activity.SupervisorLiveActivity", false);
    }
}
