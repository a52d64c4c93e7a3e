/*
 * Handles runtime permissions for SplashActivity in the PermissionsDispatcher style. Each request
 * method calls the target's next step at once when the permission is already granted. Otherwise it
 * shows the target's rationale with a PermissionRequest when the platform asks for one, or
 * requests the permission from the system. Results come back through onRequestPermissionsResult
 * under code 0 for phone state or 1 for storage and go to the grant, never-ask-again or denied
 * handler. The phone-state grant runs initDeviceId, which starts the storage request.
 */
package com.talverio.android.login.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    private static final String[] readPhoneStatePermissions = new String[] {"android.permission.READ_PHONE_STATE"};
    private static final String[] storagePermissions = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Storage uses the literal 1 here, in the proceed path and in the result switch; the same code
     * must appear in all three places for results to route.
     */
    private static final int REQUEST_PHONESTATE = 0;

    static void requestPhoneStateWithCheck(SplashActivity target) {
        // When the permission is already held, the continuation runs synchronously inside this
        // call.
        if(PermissionUtils.hasSelfPermissions(target, readPhoneStatePermissions)) {
            target.initDeviceId();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, readPhoneStatePermissions)) {
            target.showRationaleForPhoneState(new SplashActivityReadPhoneStatePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, readPhoneStatePermissions, REQUEST_PHONESTATE);
        }
    }

    static void requestStorageWithCheck(SplashActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, storagePermissions)) {
            target.saveVersionName();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
            target.showRationaleForStorage(new SplashActivityWriteStoragePermissionRequest(target));
        } else {
            // The result arrives later through SplashActivity.onRequestPermissionsResult under
            // code 1.
            ActivityCompat.requestPermissions(target, storagePermissions, 1);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case REQUEST_PHONESTATE:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.initDeviceId();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, readPhoneStatePermissions)) {
                    target.onPhoneStateNeverAskAgain();
                } else {
                    target.onPhoneStateDenied();
                }
                break;
            case 1:
                // Granting storage continues the chain with saveVersionName and the upgrade check.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.saveVersionName();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, storagePermissions)) {
                    target.onStorageNeverAskAgain();
                } else {
                    target.onStorageDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handed to the rationale dialog; the weak reference lets the activity be collected while the
     * dialog is pending.
     */
    private static final class SplashActivityWriteStoragePermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityWriteStoragePermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            // Asks again with code 1, so the answer flows through the same result switch.
            ActivityCompat.requestPermissions(target, SplashActivityPermissionsDispatcher.storagePermissions, 1);
        }

        @Override
        public void cancel() {
            SplashActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            // Cancelling the rationale counts as a denial.
            target.onStorageDenied();
        }
    }

    private static final class SplashActivityReadPhoneStatePermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private SplashActivityReadPhoneStatePermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            // Asks again with code 0, matching REQUEST_PHONESTATE in the result switch.
            ActivityCompat.requestPermissions(target, SplashActivityPermissionsDispatcher.readPhoneStatePermissions, 0);
        }

        @Override
        public void cancel() {
            SplashActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            // Cancelling the rationale counts as a phone-state denial.
            target.onPhoneStateDenied();
        }
    }
}
