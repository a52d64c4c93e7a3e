/*
 * Application class that sets up the app's SDKs once per process and logs its lifecycle. A static
 * block installs default refresh header and footer creators when the class loads. onCreate records
 * the instance and calls initSdks, which sets up file browsing, crash handling, routing, the
 * network client whose URLs ModuleHttpDomain resolves, the image picker and more. The class also
 * registers itself for every activity's lifecycle callbacks, which it logs and reports to
 * MobclickAgent, and for foreground and background changes, posting EventBus events when the app
 * returns to the front.
 */
package com.cybelio.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.multidex.MultiDexApplication;

import com.cybelio.android.DiffConfig;
import com.cybelio.android.crash.CrashManager;
import com.cybelio.android.net.HttpDomain;
import com.cybelio.android.router.DegradeServiceImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.smart.android.image.ImageSdk;
import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.loader.ImageLoader;
import com.smart.android.imagepickerlib.view.CropImageView;
import com.smart.android.router.SmartRouter;
import com.smart.android.utils.AppFrontBackHelper;
import com.smart.android.utils.FileUtils;
import com.smart.android.utils.Logger;
import com.smart.android.utils.Utility;
import com.smart.android.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.talverio.android.frame.AppBuildConfig;
import com.talverio.android.learncenter.LearnCenterSdkManager;
import com.talverio.android.user.Frame;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.customertype.ServiceCode;
import com.talverio.android.user.event.NewVersionNotifyEvent;
import com.talverio.android.user.event.ServicerEvent;
import com.talverio.android.user.net.XZNetClient;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.DownLoadTask;
import com.xz.android.net.internal.Finder;
import com.xz.android.net.internal.ReqUrl;
import com.xz.android.net.storage.HttpStorage;

import map.android.com.lib.ExplorInit;
import map.android.com.lib.FileLoader;
import map.android.com.lib.ui.BaseFileActivity;
import map.android.com.lib.ui.FileLookTXActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * app上下文管理
 */
public class AppContext extends MultiDexApplication  implements
        Application.ActivityLifecycleCallbacks, AppFrontBackHelper.OnAppStatusListener{
    /**
     * Assigned to the running application at the start of onCreate.
     */
    private static AppContext instance;
    /**
     * Static, so initSdks does its work only once per process even if onCreate runs again.
     */
    private static boolean initialized;

    static {
        // Runs at class load, before any SmartRefreshLayout exists, so every layout without its
        // own header or footer gets a header from DiffConfig and a ClassicsFooter.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(AppContext::buildRefreshHeader);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(AppContext::buildRefreshFooter);
    }

    private static RefreshHeader buildRefreshHeader(Context context, RefreshLayout refreshLayout) {
        return  DiffConfig.createRefreshHeader(context);
    }

    private static RefreshFooter buildRefreshFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initSdks(getApplicationContext());
    }

    private void initSdks(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // The file explorer stores files under the stemcat directory and fetches them through
        // downloadFile below.
        ExplorInit.init(this, FileUtils.getDirPath("stemcat"), this::downloadFile);
        CrashManager.init(this);
        AppBuildConfig.enabled = false;
        SmartRouter.init(this);
        SmartRouter.getInstance().setGlobalOnCompleteListener(new DegradeServiceImpl());
        // Frame receives this application here; LiveLocalData.DEFAULT later reads its context from
        // Frame.
        Frame.getInstance().init(this);
        GlobalInfo.getInstance().getAppData().setAppType("109");
        //设置网络请求客户端
        BaseHttpClient.Builder builder = new BaseHttpClient.Builder();
        // ModuleHttpDomain.resolveUrl builds each request URL and falls back to the same API
        // domain and /organize/app suffix set here; logging is off and proxies are not allowed.
        XZNetClient.getInstance().applyBuilder(
                builder.setBaseUrl(HttpDomain.getApiDomain())
                 .setUrlSuffix("/organize/app")
                .setLogEnabled(false)
                .setUrlFinder(new Finder() {
                    @Override
                    public String resolveUrl(ReqUrl url) {
                        return ModuleHttpDomain.resolveUrl(url);
                    }
                }).setProxyAllowed(false));

        Utils.init(this,true);
        HttpStorage.DEFAULT.setHost(getApplicationContext(),HttpDomain.getApiDomain());
        // Makes the onActivity* methods below fire for every activity in the app.
        registerActivityLifecycleCallbacks(this);
        // Registers this class as the listener for onFront and onBack.
        new AppFrontBackHelper().register(this, this);
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        // The image cache lives in the directory FileUtils derives from the application context
        // captured here.
        ImageSdk.init(new ImageSdk.Config() {
            @Override
            public String getCacheDir() {
                return FileUtils.getCacheDir(context);
            }
        });
        configureImagePicker();
        LearnCenterSdkManager.init(this,false);
    }

    private void downloadFile(BaseFileActivity.FFile file, FileLoader.OnFileLoaderFinishListener listener) {
        // Saves the file's URL under a cache name from FileLookTXActivity.buildCacheName, tagged
        // with ExplorInit's tag, and hands completion to the listener's onFileLoaded.
        new DownLoadTask(getApplicationContext()).download(new DownLoadTask.FileInfo(ExplorInit.getTag(),
                FileLookTXActivity.buildCacheName(file), file.getUrl()), listener :: onFileLoaded);
    }


    private void configureImagePicker()  {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker's requested width and height are ignored; images load with the application
        // context.
        imagePicker.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
                 // Paths go through Utility.toFileUrl before loading.
                 com.smart.android.image.ImageLoader.load(getApplicationContext(),
                                    Utility.toFileUrl(path),imageView);
            }
        });   //设置图片加载器
        imagePicker.setShowCamera(false);//显示拍照按钮
        imagePicker.setCrop(false);//允许裁剪（单选才有效）
        imagePicker.setCropAfterSelect(true);//选中后是否需要进行裁剪
        imagePicker.setSelectLimit(9);//选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);//裁剪框的形状
        imagePicker.setFocusWidth(800);//裁剪框的宽高。单位像素（圆形自动取较小的值）
        imagePicker.setFocusHeight(800);//裁剪框的宽高。单位像素（圆形自动取较小的值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    /**
     * app从后台到前台的管理
     */
    @Override
    public void onFront() {
        Logger.debug("AppFrontBackHelper=====应用切到前台处理");
        // Posts a ServicerEvent carrying myCheckData's value plus the shared
        // NewVersionNotifyEvent, so subscribers react each time the app comes back to the front.
        EventBus.getDefault().post(
                new ServicerEvent (ServiceCode.myCheckData.getValue()));
        EventBus.getDefault().post(NewVersionNotifyEvent.INSTANCE);
    }

    /**
     * app从前台到后台的管理
     */
    @Override
    public void onBack() {
        Logger.debug("AppFrontBackHelper=====应用切到后台处理");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.debug(activity.getClass().getName() + " ->  onCreated()");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.debug(activity.getClass().getName() + " ->  onStarted()");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.debug(activity.getClass().getName() + " ->  onResumed()");
        // Paired with onPause in onActivityPaused, so each activity's resumes and pauses reach
        // MobclickAgent without code in the activity itself.
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.debug(activity.getClass().getName() + " ->  onPaused()");
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.debug(activity.getClass().getName() + " ->  onStopped()");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.debug(activity.getClass().getName() + " ->  onDestroyed()");
    }

}
