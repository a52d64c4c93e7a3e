/*
 * Keeps a tag and a FileLoader in static fields for other code to read, and starts the X5
 * environment with the speedy class loader, downloads allowed without Wi-Fi and a callback for
 * init progress. getFileLoader and getTag return null until init or the matching setter has run; a
 * later init call replaces both values.
 */
package map.android.com.lib;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * 初始化，腾讯X5内核
 */
public class ExplorInit {

    private static String tag;
    private static FileLoader fileLoader;
    private static boolean inited = false;

    public static void init(Context context, String tag, FileLoader loader) {
        setTag(tag);
        setFileLoader(loader);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // The core-finished callback does nothing; only the view result is logged.
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                // Logs at error level whether the view init succeeded.
                Log.e("ExplorInit", "加载内核是否成功:" + arg0);
            }

        };
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context, cb);
    }

    public static FileLoader getFileLoader() {
        return fileLoader;
    }

    public static void setFileLoader(FileLoader fileLoader) {
        ExplorInit.fileLoader = fileLoader;
    }


    public static String getTag() {
        return tag;
    }

    public static void setTag(String tag) {
        ExplorInit.tag = tag;
    }
}
