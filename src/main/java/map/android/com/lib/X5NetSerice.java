/*
 * Runs X5 core setup on the IntentService worker thread when an intent arrives. It turns on the
 * speedy class loader, pre-initializes only when isTbsCoreInited is false, allows downloads
 * without Wi-Fi, then starts the X5 environment with the application context and the shared
 * callback.
 */
package map.android.com.lib;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5NetSerice extends IntentService {
    public X5NetSerice() {
        super("X5NetSerice");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        initX5Core();
    }

    private void initX5Core() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        // Skips preInit when the core is already inited, as after an earlier intent.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }

    /**
     * The core callback is empty; the view callback logs at error level whether view init
     * succeeded.
     */
    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {

        }

        @Override
        public void onViewInitFinished(boolean b) {
            Log.e("ExplorInit", "加载内核是否成功:" + b);
        }
    };
}
