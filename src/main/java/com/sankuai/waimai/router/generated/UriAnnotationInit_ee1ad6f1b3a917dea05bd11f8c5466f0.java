/*
 * Registers two paths with the handler passed to init, sending the notification-detail path and
 * the settings path to two activity classes whose fully qualified names are given as strings.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_ee1ad6f1b3a917dea05bd11f8c5466f0 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/android/notification/detail", "com.cybelio.android.ui.me.msgnotify.MessageNotifyDetailsActivity", false);
        handler.register("", "", "/android/set/setting", "com.cybelio.android.ui.me.SettingActivity", false);
    }
}
