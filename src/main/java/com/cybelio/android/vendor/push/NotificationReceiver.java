/*
 * Handles a click on a push notification. It reads the target url from the "str" extra. If the app
 * is running, it routes to that url directly; otherwise it starts the splash screen and passes the
 * url along under the same key.
 */
package com.cybelio.android.vendor.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.smart.android.utils.AppUtils;
import com.smart.android.utils.Logger;
import com.talverio.android.login.LoginAction;
import com.talverio.android.task.ui.RouterHelper;

/**
 * 消息点击后接受广播
 *
 */

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
       // The url may be an empty string when the notification was built for a message that cannot
       // jump.
       String  url = intent.getStringExtra("str");
        Logger.debug("url=:" + url);
     if(AppUtils.isAppRunning(context, AppUtils.getPackageName(context))){
         RouterHelper.route(context, url);
     }else {
         Bundle bundle = new Bundle();
         bundle.putString("str", url);
         LoginAction.startSplash(context, bundle);
     }
    }
}
