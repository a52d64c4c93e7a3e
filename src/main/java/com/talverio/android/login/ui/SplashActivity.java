/*
 * Runs the startup chain. initData asks for phone-state permission through the dispatcher. A grant
 * leads to initDeviceId, which stores a device id and asks for storage permission, and that grant
 * leads to saveVersionName, which stores the version name and checks for an upgrade. The upgrade
 * check either shows the upgrade flow or continues to checkLogin. checkLogin either fetches the
 * stored user or schedules message 101, which the WeakHandler turns into opening intro, main or
 * login before finishing. A denied permission ends the chain at a settings dialog. Back is ignored
 * throughout.
 */
package com.talverio.android.login.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import com.galterel.upgrade.DownInfo;
import com.galterel.upgrade.DownLoadTask;
import com.galterel.upgrade.UpgradeManager;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DeviceUtils;
import com.talverio.android.login.LoginAction;
import com.talverio.android.login.R;
import com.talverio.android.login.ui.login.LoginActivity;
import com.talverio.android.login.utils.PermissionHelper;
import com.talverio.android.user.GlobalInfo;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.bean.VersionInfo;
import com.talverio.android.user.login.RemoteLoginSource;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

public class SplashActivity extends BaseActivity {
    /**
     * Replaced each time a delayed step is scheduled; onDestroy clears the one currently held
     * here.
     */
    private WeakHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Empty so back cannot leave the splash while the chain is running.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        handler = new WeakHandler(this);
        // Starts the permission chain; every later step is reached through dispatcher callbacks or
        // network results.
        SplashActivityPermissionsDispatcher.requestPhoneStateWithCheck(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending message 101 so no navigation starts after this activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }


    /**
     * Runs only once phone-state permission is granted. It reads the telephony id only when no id
     * is stored yet and falls back to DeviceUtils.getUniqueId when that id is empty.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    void initDeviceId() {
        if (TextUtils.isEmpty(GlobalInfo.getInstance().getAppData().getDeviceId())) {
            String deviceId = ((TelephonyManager) getApplicationContext()
                    .getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceUtils.getUniqueId();
            }
            GlobalInfo.getInstance().getAppData().setDeviceId(deviceId);
        }
        // Moves on to the storage permission step whether or not a new id was stored.
        SplashActivityPermissionsDispatcher.requestStorageWithCheck(this);
    }

    void saveVersionName() {
        // Stays null, and is stored as null, when the package lookup fails.
        String versionName = null;
        try {
            versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GlobalInfo.getInstance().getAppData().setVersionName(versionName);
        checkUpgrade();
    }

    private void checkLogin() {
        if (GlobalInfo.getInstance().hasUserId()) {
            autoLogin();
        } else {
            handler = new WeakHandler(this);
            // No stored user: wait 2000 ms on the splash before routing; after a successful
            // auto-login the wait is 500 ms.
            handler.sendEmptyMessageDelayed(101, 2000);
        }
    }

    private void autoLogin() {
        // A successful response with a user stores it and schedules routing; a failed response or
        // a null user goes to gotoLogin.
        RemoteLoginSource.fetchUserInfo(getHostActivity(), new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object o) {
                handleLoginResponse(responseData, (User) o);
            }

            public void handleLoginResponse(ResponseData responseData, User o) {
                if (responseData.isSuccess()) {
                    if (o != null) {
                        GlobalInfo.getInstance().setUser(o);
                        handler = new WeakHandler(SplashActivity.this);
                        handler.sendEmptyMessageDelayed(101, 500);
                    } else {
                        gotoLogin();
                    }
                } else {
                    gotoLogin();
                }
            }
        });
    }

    private void gotoLogin() {
        // Logs out before opening LoginActivity by class, not through LoginAction's action-based
        // routing.
        GlobalInfo.getInstance().logout();
        openActivity(LoginActivity.class);
        finish();
    }

    private void checkUpgrade() {
        RemoteLoginSource.checkVersion(this, new INetCallBack() {
            @Override
            public void onFinish(ResponseData responseData, Object o) {
                handleVersionResponse(responseData, (VersionInfo) o);
            }

            public void handleVersionResponse(ResponseData responseData, VersionInfo versionInfo) {
                // The upgrade is offered only for a successful response with a non-empty version
                // that was not skipped before and that reports needUpdate.
                if (responseData.isSuccess()) {
                    // offer the upgrade unless this version was skipped before
                    if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersion()) &&
                            !GlobalInfo.getInstance().getAppData().isSkipVersion(versionInfo.getVersion())
                            && versionInfo.needUpdate()) {
                        // The download file is named from the version, e.g. "2.1" gives
                        // "iot_2.1.apk".
                        UpgradeManager.newInstance().startUpgrade(SplashActivity.this, new DownInfo(
                                new DownLoadTask.FileInfo(String.format("iot_%s.apk", versionInfo.getVersion()),
                                        versionInfo.getDownloadUrl()), getString(R.string
                                .version_info, versionInfo.getVersion(), versionInfo
                                .getUpdateIntro())), versionInfo
                                .isForcedUpdate() ? null : new UpgradeManager.OnUpgradeSkipClickListener() {
                            @Override
                            public void onUpgradeSkipClick(View v) {
                                // Remembering the skipped version stops the same version from
                                // being offered again, then startup goes on to the login check.
                                GlobalInfo.getInstance().getAppData().setSkipVersion(versionInfo
                                        .getVersion());
                                checkLogin();
                            }
                        });
                        // Once the upgrade flow starts, checkLogin runs only from the skip click.
                        // A forced update passes no skip listener, so this path never reaches it.
                        return;
                    }
                }
                // Reached on a failed response, missing version data, an earlier skip or no need
                // to update.
                checkLogin();
            }
        });
    }

    /**
     * Called by the dispatcher; the never-ask-again and denied cases both show the settings dialog
     * with the same storage hint.
     */
    void onStorageNeverAskAgain() {
        String appName = getString(R.string.app_name);
        String hint = getString(R.string.permission_read_phone_storage,
                appName);
        PermissionHelper.showSettingsDialog(this, hint);
    }

    void onStorageDenied() {
        String appName = getString(R.string.app_name);
        String hint = getString(R.string.permission_read_phone_storage,
                appName);
        PermissionHelper.showSettingsDialog(this, hint);
    }

    /**
     * The rationale dialog gets the request so it can call proceed to ask again or cancel to fall
     * into onStorageDenied.
     */
    void showRationaleForStorage(PermissionRequest request) {
        String appName = getString(R.string.app_name);
        String hint = getString(R.string.permission_read_phone_storage,
                appName);
        PermissionHelper.showRationaleDialog(this, hint, request);
    }

    /**
     * The phone-state handlers mirror the storage ones, using the phone-state hint text.
     */
    void onPhoneStateNeverAskAgain() {
        String appName = getString(R.string.app_name);
        String hint = getString(R.string.permission_read_phone_state,
                appName);
        PermissionHelper.showSettingsDialog(this, hint);
    }

    void onPhoneStateDenied() {
        String appName = getString(R.string.app_name);
        String hint = getString(R.string.permission_read_phone_state,
                appName);
        PermissionHelper.showSettingsDialog(this, hint);
    }

    void showRationaleForPhoneState(PermissionRequest request) {
        String appName = getString(R.string.app_name);
        String hint = getString(R.string.permission_read_phone_state,
                appName);
        PermissionHelper.showRationaleDialog(this, hint, request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher continue the chain on a grant or show the right dialog on
        // a refusal.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Holds the activity weakly so a pending delayed message does not keep a finished splash in
     * memory.
     */
    private static class WeakHandler extends Handler {
        WeakReference<SplashActivity> activityRef;

        WeakHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 101 is the only message acted on; it means routing may proceed.
            if (msg.what == 101) {
                // The activity may already have been collected, in which case nothing is opened.
                if (activityRef.get() == null) {
                    return;
                }
                int versionCode = 0;
                try {
                    versionCode = activityRef.get().getApplicationContext().getPackageManager().getPackageInfo
                            (
                            activityRef.get().getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The intro is shown only when intro is enabled and the installed versionCode
                // differs from the stored one; IntroActivity stores the new code.
                if (GlobalInfo.getInstance().getAppData().isIntroEnabled() &&
                        GlobalInfo.getInstance().getAppData().isVersionCodeChanged(versionCode)) {
                    LoginAction.startIntro(activityRef.get());
                } else {
                    if (GlobalInfo.getInstance().hasUserId()) {
                        // The splash's launch extras are passed on to the main screen.
                        LoginAction.startMain(activityRef.get(), activityRef.get().getIntent().getExtras());
                    } else {
                        // Login gets "bool" = true plus the launch extras; putAll runs afterwards,
                        // so a launch extra also named "bool" overrides it.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("bool", true);
                        Bundle extra = activityRef.get().getIntent().getExtras();
                        if (extra != null) {
                            bundle.putAll(extra);
                        }
                        LoginAction.startLogin(activityRef.get(), bundle);
                    }
                }
                activityRef.get().finish();
                // Clearing the reference makes any repeated 101 message return early at the null
                // check.
                activityRef.clear();
            }
        }
    }
}
